/*
 * Runs a TV live-channel screen: category list, channel grid, EPG sidebar and an embedded player
 * that largeScreen and smallScreen switch between framed and full-screen layouts. Categories and
 * channels load on Dispatchers.IO in lifecycleScope jobs; a channel click goes through
 * handleChannelClick to the Xtream-codes or one-stream path, which records the stream in fields
 * and login preferences and hands playback to SmartersLivePlayerHelper. onKeyDown and onKeyUp turn
 * remote keys into focus moves, zapping or a typed channel jump, and fetchEPGFromDB plus a
 * repeating Handler runnable keep guide text current. onCreateView must run first, since it
 * creates the binding and player helper the other methods use.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.getValue
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.adapter.LiveTVChannelsAdapter
import com.lanvovo.wesoprotvboxapp.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkLiveTvBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.repository.getActiveEPGSource
import com.lanvovo.wesoprotvboxapp.repository.getDateDBStatus
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogSwitchPlayer
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.MyCustomEditText
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure
import com.rubensousa.dpadrecyclerview.ChildAlignment
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.spacing.DpadGridSpacingDecoration
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Live-TV player screen that receives player-helper callbacks and traffic-speed updates.
 *
 * Implements both player-facing callbacks, so the player can hide this fragment's controls and
 * query its state.
 */
@Suppress("DEPRECATION")
class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {
    /**
     * Created only when the network-speed preference reads "true"; startNetworkSpeedMeasure starts
     * it, onResume registers this fragment as its listener, onPause removes the listener and
     * onDestroy stops it.
     */
    private var trafficSpeedMeasure: TrafficSpeedMeasure? = null
    /**
     * Login preferences; besides credentials and server settings read by prepareAllowedFormat,
     * every channel change writes the playing stream id, its URL and its list position here.
     */
    internal var loginPreferencesSharedPref: SharedPreferences? = null
    private var settingsPreferences: SharedPreferences? = null
    /**
     * Main-looper handler handed to the player helper on previous/next zaps; its pending callbacks
     * are cleared before each zap so an older one cannot fire for the new channel.
     */
    private var handler: Handler? = null
    /**
     * Holds the pending channel-jump runnable; each typed digit removes the previous one, so the
     * 3000 ms wait restarts with every key.
     */
    private var handlerJumpChannel: Handler? = null
    /**
     * dateFormat and dateTimeFormat get the same "yyyy/MM/dd HH:mm:ss" US pattern in
     * initializeVariables and are used only for the install-age day count.
     */
    private var dateFormat: DateFormat? = null
    private var dateTimeFormat: SimpleDateFormat? = null
    /**
     * Formats EPG start and stop times with the pattern stored under LOGIN_PREF_TIME_FORMAT,
     * falling back to AppConst.defaultTimeFormat.
     */
    private var programTimeFormat: SimpleDateFormat? = null
    /**
     * Stream extension chosen by prepareAllowedFormat: "", ".ts" or ".m3u8", and "ts" or "m3u8"
     * without the dot for the one-stream app type.
     */
    private var allowedFormat: String? = null
    /**
     * Position of the currently playing stream in the list last built by one of the getAll...
     * methods; each of them resets it to 0 before searching.
     */
    internal var selectedPositionOfLeftSideChannel: Int = 0
    /**
     * Base stream URL built by prepareAllowedFormat from server, port and credentials, passed to
     * the player helper for Xtream-codes playback and channel jumps.
     */
    private var mFilePath: String? = null
    /**
     * Index of the playing channel in the list the player zaps through; set by every play path and
     * used as the list index for a typed channel jump.
     */
    internal var opened_vlc_id: Int = 0

    /**
     * Null until onCreateView inflates the layout, which is why nearly every view access goes
     * through a safe call.
     */
    internal var binding: FragmentLiveBinding? = null
    internal var leftSideCategoriesAdapter: PlayerLiveAllDataLeftSideCategoriesAdapter? = null

    /**
     * True between largeScreen and smallScreen; key handling, channel-click snapshots and back
     * handling all branch on it.
     */
    private var fullScreen: Boolean = false
    internal var liveChannelsAdapter: LiveTVChannelsAdapter? = null
    /**
     * Adapter of the related-channels popup inside the player; a new one is built from
     * liveListDetailAvailableChannelsPlayer on every press of llRelatedChannels.
     */
    private var liveChannelsAdapterPlayer: LiveTVChannelsAdapter? = null
    /**
     * The playing channel's num parsed to Int; a typed jump of "0" turns it back into a two-digit
     * channel number, and multiscreen receives it.
     */
    private var firstplayedChannelNumber: Int = 0

    /**
     * Read here only by isUncatCategoryAlreadyExists; fetchLiveTVCategoriesFromDB empties it
     * before a reload.
     */
    internal var allLiveCategories = ArrayList<LiveStreamCategoryIdDBModel>()
    /**
     * Channels of the category shown in the grid; the grid adapter receives this list after
     * loadSelectedCategoryChannels1 returns, and typed channel jumps index into it.
     */
    internal var liveListDetailAvailableChannels = ArrayList<LiveStreamsDBModel>()

    /**
     * Zap list of the player. handleChannelClick copies the grid list into it only outside full
     * screen, so browsing another category does not change what previous/next step through.
     */
    internal var liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel> =
        arrayListOf()
    internal var opened_cat_id: String = ""
    internal var countUncat: Int = -1

    private var elapsedValue: String? = null
    /**
     * Digits typed on the remote while full screen; replaced by a fresh builder after each jump so
     * the next number starts empty.
     */
    private var jumpToChannel = StringBuilder()
    /**
     * Categories in adapter order; currentCategoryIndex and the default-category choice in release
     * index into this list.
     */
    internal var liveListDetailAvailableCategories = ArrayList<LiveStreamCategoryIdDBModel>()
    private val TAG = "LiveFragment"
    /**
     * Position of the loaded category in liveListDetailAvailableCategories, used for scrolling,
     * selection and the click in clickCurrentCategory.
     */
    internal var currentCategoryIndex: Int = 0
    private var playerHelper: SmartersLivePlayerHelper? = null
    internal var currentAPPType: String? = null

    /**
     * Grid position of the focused channel cell; the D-pad code assumes four columns, testing
     * index < 4 for the first row and index % 4 for the edge columns.
     */
    private var currentlyFocusedChannelIndex: Int = 0
    private var currentlyFocusedCategoryIndex: Int = 0

    /**
     * Stream id whose favourite state the sidebar heart shows;
     * updateCurrentChannelStatusInSmallEPGWindow sets it only from channels that have a stream id.
     */
    private var currentlyFocusedLiveStreamID: String = ""

    /**
     * Kept as the strings "true" and "false"; the channel search ignores typing until it reads
     * "true", which the grid's layout listener and setChannelListLeftSideAdapter set.
     */
    private var isChannelsRecyclerviewLoadedSuccessfully = "false"
    private var epgRunnable: Runnable? = null
    /**
     * Stream id of the channel in the player, used to find and highlight that channel in the grid
     * and in the related-channels popup; release clears it to "".
     */
    private var currentlyPlayingChannelStreamID: String? = null

    /**
     * Shared by the category and the channel search, so a keystroke in one field also cancels a
     * filter still pending for the other.
     */
    private var searchHandler = Handler(Looper.getMainLooper())
    private var screenNumber = 0

    /**
     * Time of the last up/down press on a channel cell; presses less than 350 ms apart are
     * swallowed so the grid does not skip rows.
     */
    private var DPADLastPressTimeLiveChannels = 0L
    /**
     * Minimum gap in milliseconds between two accepted D-pad presses, checked against
     * DPADLastPressTimeVOD for all four directions.
     */
    private val DpadPauseTime = 80
    /**
     * While true, left and right D-pad presses are consumed without effect; smallScreen resets it
     * to false.
     */
    private var blockLeftRightDPADEvent = false
    /**
     * When "true", category channels are read from the "radio_streams" table instead of "live".
     */
    private var from_radio = "false"
    internal var catID = ""
    internal var catName = ""
    internal var firstplayedCatNumber = "0"
    /**
     * Set by every zap and user search; a pending channel-jump runnable that finds it set only
     * clears it and skips the number correction.
     */
    private var channelZapped = false
    private var channelJumping = false
    /**
     * Set by release(false) so that the next click on the same channel plays it again instead of
     * only enlarging the player.
     */
    private var shouldPlaySameLiveChannel = false
    private var channelNumJumping: String? = null

    /**
     * Xtream-codes stream id as an Int; launchMultiScreen treats 0 or below as no channel.
     */
    private var currentProgramStreamID: Int = 0
    /**
     * One-stream URL reported back by the player helper through currentLinkToPlayUpdated and sent
     * to multiscreen.
     */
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
    /**
     * Category whose channels are loaded into the grid; release resets it to "0" and
     * selectedCategoryID exposes it.
     */
    internal var choosedCatFromLeftList: String = "0"
    /**
     * Category id set from outside through setSelectedCategoryID; showCurrentSeasonEpisodes adopts
     * it when it is "-1", "0" or "-6".
     */
    internal var selectedCatID: String = "0"
    /**
     * Makes the click-to-play overlay appear only for the first channel list shown.
     */
    private var playedFirstTime: Boolean = false

    private var currentEpgChannelID: String? = null
    /**
     * Each of these job fields holds the latest coroutine of its kind; the next start cancels the
     * old one first so results of a stale load cannot overwrite newer ones.
     */
    private var epgJob: Job? = null
    private var fetchLiveCategoriesJob: Job? = null

    /**
     * constraintSetMain is cloned from the inflated layout and constraintSetPlayer from
     * fragment_live_2; smallScreen and largeScreen apply them to switch layouts.
     */
    private val constraintSetMain = ConstraintSet()
    private val constraintSetPlayer = ConstraintSet()
    private var mFilePath1: String = ""
    /**
     * Starts true and becomes false when the check in initializeVariables fails; playback, remote
     * play/pause, zapping keys and multiscreen all require it.
     */
    private var isPlayerViewReady = true

    private var currentChannelLogo: String? = null
    /**
     * Set after multiscreen is launched so onResume replays the channel; release(false) clears it.
     */
    private var replayChannelAfterMultiscreenClosed = false
    private var fetchEPGFromDBJOB: Job? = null

    private var DPADLastPressTimeVOD = 0L
    private var currentProgramStreamIDOneStream: String = ""
    private var currentDate = Date()
    /**
     * Child under the Firebase root that holds this user's favourite and recent nodes, read once
     * in onCreateView.
     */
    private var rootNode = ""
    private var showNetworkConnectionSpeedInPlayerScreen =
        AppConst.defaultNetworkSpeed
    /**
     * Turned on by setCurrentlyFocusedChannelIndex and off by release;
     * updateFavoriteStatusInTopRightCorner does nothing while it is false.
     */
    private var showStatusInTopRightCorner = false

    private var firebaseDBReference: DatabaseReference? = null
    private var liveFavoriteValueEventListener: ValueEventListener? = null
    private var liveRecentValueEventListener: ValueEventListener? = null
    private var loadChannelsJob: Job? = null
    /**
     * Runs epgRunnable on the main looper; startEPGHandler posts it and stopEPGHandler removes
     * everything queued on it.
     */
    private var epgHandler: Handler = Handler(Looper.getMainLooper())
    private var liveFavoriteListenerJob: Job? = null
    private var liveRecentlyWatchedListenerJob: Job? = null

    private var applicationName: String? = null
    private var expectedApplicationName: String? = null
    private var packageName: String? = null
    private var expectedPackageName: String? = null
    /**
     * Copy of isPlayerViewReady taken in initializeVariables and passed to the Xtream-codes play
     * and zap calls of the player helper.
     */
    private var rq = false
    private var df: DateFormat? = null

    companion object {
        /**
         * Declared as extensions inside the companion so they can reach the fragment's private
         * members. playButtonTriggered reports whether playback now runs; playing shows pause with
         * a 1000 auto-hide, paused shows play with 5000 so the controls stay longer.
         */
        private fun LiveFragment.onPlayToggleClick(view: View) {
            try {
                // A missing player helper counts as not playing, so the play button stays visible.
                var isPlay = playerHelper?.playButtonTriggered() ?: false

                stopHeaderFooterRunnable()
                showHeaderFooter()
                if (isPlay) {
                    autoHideAfterFewSeconds(1000)
                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility = View.GONE
                    binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility = View.VISIBLE
                    binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                } else {
                    autoHideAfterFewSeconds(5000)
                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility = View.VISIBLE
                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Pauses through the helper, keeps the controls up and swaps the pause icon for play,
         * moving focus onto it so the next center press resumes.
         */
        private fun LiveFragment.onPauseClick(view: View) {
            try {
                playerHelper?.pauseButtonTriggered()
                stopHeaderFooterRunnable()
                showHeaderFooter()
                binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility = View.GONE
                binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility = View.VISIBLE
                binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
            } catch (e: Exception) {
            }
        }

        /**
         * Calls onBackPress twice. The back icon lives in the visible header, so in full screen
         * the first call hides the header and the second, now seeing it gone, returns to the small
         * screen.
         */
        private fun LiveFragment.onBackClick(view: View) {
            onBackPress()
            onBackPress()
        }

        /**
         * Header is hidden before the helper's settings box opens so both are not shown together.
         */
        private fun LiveFragment.onSettingsClick(view: View) {
            stopHeaderFooterRunnable()
            hideHeaderFooter()
            playerHelper?.showSettingsBox()
        }

        /**
         * Stops the auto-hide timer and hides the header before the switch-player dialog opens.
         */
        private fun LiveFragment.onSwitchPlayerClick(view: View) {
            stopHeaderFooterRunnable()
            hideHeaderFooter()
            showSwitchPlayerDialog()
        }

        /**
         * The helper moves its window index first, and the index read back picks the channel in
         * liveListDetailAvailableChannelsPlayer; checkAdultStatus then plays it or skips past it.
         */
        private fun LiveFragment.onPreviousClick(view: View) {
            try {
                stopHeaderFooterRunnable()
                showHeaderFooterMobile()
                autoHideAfterFewSeconds(5000)
                handler?.removeCallbacksAndMessages(null)
                channelZapped = true
                playerHelper?.previous(liveListDetailAvailableChannelsPlayer)
                val curChanIndexPos = playerHelper?.currentWindowIndex ?: 0

                // Needs at least two channels and an index inside the list; with a single channel
                // nothing is played.
                if (liveListDetailAvailableChannelsPlayer.size > 1 && curChanIndexPos <= liveListDetailAvailableChannelsPlayer.size - 1 && curChanIndexPos > -1) {
                    checkAdultStatus("prev",
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos].categoryId,
                        curChanIndexPos,
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos].customSid,
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos])
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Mirror of onPreviousClick in the forward direction, using the helper's next and the
         * "next" branch of checkAdultStatus.
         */
        private fun LiveFragment.onNextClick(view: View) {
            try {
                stopHeaderFooterRunnable()
                showHeaderFooterMobile()
                autoHideAfterFewSeconds(5000)
                handler?.removeCallbacksAndMessages(null)
                channelZapped = true
                playerHelper?.next(liveListDetailAvailableChannelsPlayer)
                val curChanIndexPos = playerHelper?.currentWindowIndex ?: 0

                if (liveListDetailAvailableChannelsPlayer.size > 1 && curChanIndexPos <= liveListDetailAvailableChannelsPlayer.size - 1 && curChanIndexPos > -1) {
                    checkAdultStatus("next",
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos].categoryId,
                        curChanIndexPos,
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos].customSid,
                        liveListDetailAvailableChannelsPlayer[curChanIndexPos])
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Restarts the auto-hide timer and lets the helper cycle the crop mode.
         */
        private fun LiveFragment.onCropClick(view: View) {
            stopHeaderFooterRunnable()
            autoHideAfterFewSeconds(5000)
            playerHelper?.cropButtonTriggered()
        }

        /**
         * Empties and hides the typed-channel-number overlay.
         */
        private fun clearChannelJumpingOverlay(liveFragment: LiveFragment) {
            liveFragment.binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.setText("")
            liveFragment.binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.GONE
        }

        /**
         * Shows the speed as bytes per second via parseSpeed, which also tints the icon, and makes
         * the icon and text visible if they were hidden.
         */
        private fun updateTrafficSpeedDisplay(
            liveFragment: LiveFragment,
            speed: Double
        ) {
            try {
                val speedRead = liveFragment.parseSpeed(speed, false)
                if (liveFragment.binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.visibility != View.VISIBLE) {
                    liveFragment.binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.visibility = View.VISIBLE
                }
                if (liveFragment.binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.visibility != View.VISIBLE) {
                    liveFragment.binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.visibility = View.VISIBLE
                }
                liveFragment.binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.text = speedRead
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Forwards the delay to the player helper, which owns the header/footer auto-hide timer.
     */
    private fun autoHideAfterFewSeconds(sec: Long) {
        playerHelper?.autoHideAfterFewSecondsTriggered(sec)
    }

    /**
     * Debounced channel search: each change cancels the pending filter and posts a new one 400 ms
     * later, so typing "news" quickly filters once, for the full text.
     */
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
                        // Blank input restores the whole list, scrolls back to the playing channel
                        // and hides the no-channel message instead of filtering.
                        if (s.trim().isNotEmpty()) {
                            if (liveChannelsAdapter != null) {
                                // Keeps D-pad down from the search field landing in the grid in
                                // both branches.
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

    /**
     * Plays the channel the helper moved to unless it is adult content. In favourites, recent and
     * all ("-1", "-6", "0") the channel's own categoryId is tested, in custom categories its
     * customSid, elsewhere nothing. An adult channel clicks the same button again, repeating the
     * whole step so it is skipped.
     */
    private fun checkAdultStatus(
        calledFrom: String,
        categoryId: String,
        index: Int,
        customSid: String,
        liveChannelModel: LiveStreamsDBModel
    ) {
        // Only "prev" and "next" are handled; any other calledFrom does nothing.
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

    /**
     * Resets the EPG sidebar to its first-time state: empty texts and images, first-time guide
     * message visible, loading and error views hidden.
     */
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

    /**
     * Cancels any earlier run first so only one loadLatestEpgFromDb is in flight; the work runs on
     * Dispatchers.IO inside a main-dispatcher job.
     */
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

    /**
     * Removes the stored subtitle, audio and video track choices so the previous channel's
     * selections are not kept for the next one; three separate edits, each applied on its own.
     */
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

    /**
     * Casts the context to DashboardTVActivity, so it throws when hosted elsewhere; restores the
     * tab background and moves focus to the live tab.
     */
    private fun focusLiveTab() {
        (requireContext() as DashboardTVActivity).binding?.tabLive?.setBackgroundResource(R.drawable.selector_header_titles)
        (requireContext() as DashboardTVActivity).binding?.tabLive?.requestFocus()
    }

    /**
     * Firebase mode copies AppConst.liveFavouritesList; other modes refresh
     * AppConst.liveFavoriteMapLocalDB from the database first and take its values. Then it records
     * where the playing stream sits; a failure returns whatever was collected.
     */
    internal fun getAllLiveFavoriteStreams(): ArrayList<LiveStreamsDBModel> {
        val liveList = arrayListOf<LiveStreamsDBModel>()
        try {
            selectedPositionOfLeftSideChannel = 0
            if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                val tempList = arrayListOf<LiveStreamsDBModel>().apply {
                    // toList() takes a snapshot, so later changes to the shared list do not alter
                    // the returned one.
                    addAll(AppConst.liveFavouritesList.toList())
                }
                liveList.addAll(tempList)
            } else {//We will keep Local as default using if else otherwise will write else if for local
                Common.fetchUpdatedLiveFavoritesFromDB(context)
                liveList.addAll(arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(AppConst.liveFavoriteMapLocalDB.values)
                })
            }
            val currentlyPlayingVideoId = loginPreferencesSharedPref?.getString(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, ""
            ) ?: ""
            // Matches by stream id only; with no match selectedPositionOfLeftSideChannel stays 0.
            if (liveList.size > 0) {
                for (i in 0 until liveList.size) {
                    if (liveList[i].streamId == currentlyPlayingVideoId) {
                        selectedPositionOfLeftSideChannel = i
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
     * Firebase mode takes AppConst.liveRecentList as is; local mode reads the database; any other
     * storage mode returns an empty list. Position is reset to 0 but not searched here.
     */
    internal fun getAllLiveRecentlyWatchedStreams(): ArrayList<LiveStreamsDBModel> {
        val liveList = arrayListOf<LiveStreamsDBModel>()
        try {
            selectedPositionOfLeftSideChannel = 0
            if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                val tempList = arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(AppConst.liveRecentList.toList())
                }
                liveList.addAll(tempList)
            } else if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                val tempList = arrayListOf<LiveStreamsDBModel>().apply {
                    addAll(Common.liveStreamDBHandler?.getAllRecentlyWatchedLiveStreams() ?: arrayListOf())
                }
                // Keep only the first entry of each stream id
                val uniqueIds = hashSetOf<String>()
                val uniqueList = arrayListOf<LiveStreamsDBModel>()
                // Example: stream ids A, B, A give A, B, because HashSet.add returns false for a
                // repeat.
                for (item in tempList) {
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

    /**
     * Loads the chosen category from "radio_streams" or "live", then finds the playing channel and
     * stores its index in both opened_vlc_id and selectedPositionOfLeftSideChannel.
     */
    internal fun getAllLiveStreamsWithCategoryID(): ArrayList<LiveStreamsDBModel> {
        val liveList = arrayListOf<LiveStreamsDBModel>()
        try {
            selectedPositionOfLeftSideChannel = 0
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

            // M3U playlists are matched by URL, stored under a literal key, and other types by
            // stream id; both are written by every play path.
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

            // Breaks at the first match; without one the previous opened_vlc_id is kept and the
            // position stays 0.
            for (i in 0 until liveList.size) {
                if (Common.getCurrentAPPType(requireContext())
                        .contains(AppConst.TYPE_M3U)
                ) {
                    if (liveList[i].url == currentlyPlayingVideoId) {
                        opened_vlc_id = i
                        selectedPositionOfLeftSideChannel = opened_vlc_id
                        break
                    }
                } else {
                    if (liveList[i].streamId == currentlyPlayingVideoId) {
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
     * Starts playback of a given grid channel as if clicked: sets
     * AppConst.shouldReleaseLiveFragmentPlayer, updates focus index, sidebar and EPG, then
     * performs a click on the row.
     */
    private fun handleInitialPlayerViewClick(pos: Int, liveStreamsModel: LiveStreamsDBModel?) {
        AppConst.shouldReleaseLiveFragmentPlayer = true

        setCurrentlyFocusedChannelIndex(pos)
        updateCurrentChannelStatusInSmallEPGWindow(liveStreamsModel)


        fetchEPGFromDB(liveStreamsModel?.epgChannelId)

        // findViewHolderForAdapterPosition returns null for a row not laid out, and then no click
        // and no playback happen.
        val liveAdapterView = binding?.rvChannels?.findViewHolderForAdapterPosition(pos)
        liveAdapterView?.itemView?.performClick()
    }

    /**
     * A player control was clicked. While nothing plays yet (the click-to-play overlay shows), any
     * control plays the first channel of the list; otherwise the control does its own job.
     */
    private fun handleInitialPlayerViewClickFromPlay(view: View) {
        if (binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility == View.VISIBLE) {
            if (liveChannelsAdapter?.dataSet?.isNotEmpty() == true) {
                handleInitialPlayerViewClick(0, liveChannelsAdapter?.dataSet?.get(0))
            }
            return
        }
        // Without a binding nothing is dispatched; views not listed in the when are ignored.
        val player = binding?.layoutSmartersPlayerLiveIjk ?: return
        when (view) {
            player.ivPlay -> onPlayToggleClick(view)
            player.ivPause -> onPauseClick(view)
            player.ivBack -> onBackClick(view)
            player.ivAudioSubtitleTrack -> onSettingsClick(view)
            player.ivSwitchPlayer -> onSwitchPlayerClick(view)
            player.llPreviousChannel -> onPreviousClick(view)
            player.llNextChannel -> onNextClick(view)
            player.llCrop -> onCropClick(view)
        }
    }

    /** The player chosen in the switch-player dialog replaces the one playing (SmartersLivePlayerHelper.switchPlayer). */
    override fun playerSwitchRequested(player: InbuiltPlayersModelClass) {
        switchToSelectedPlayer(player)
    }

    /**
     * Shows the "no program" texts in the player bar, clears the times and progress, and in the
     * sidebar shows the not-available message instead of loading or downloading views.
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

    /**
     * Hides the speed icon and text and empties the text, used at start-up and whenever the
     * preference is off.
     */
    private fun hideNetworkSpeedView() {
        binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.visibility = View.GONE
        binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.visibility = View.GONE
        binding?.layoutSmartersPlayerLiveIjk?.tvNetworkSpeed?.text = ""
    }

    /**
     * Hides the four time and program rows and shows the loading spinner while a new channel's EPG
     * is fetched.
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

    /**
     * Each data change cancels the job of the previous change; an existing node is handed to
     * FirebaseListeners.liveFavoriteDataChange on the main dispatcher, and a missing node means no
     * favourites.
     */
    private fun initializeLiveFavoriteValueEventListener() {

        liveFavoriteValueEventListener = object : ValueEventListener {
            override fun onDataChange(rootDataSnapshot: DataSnapshot) {
                try {
                    try {
                        liveFavoriteListenerJob?.cancel()
                        liveFavoriteListenerJob?.cancelChildren()
                    } catch (e: Exception) {
                    }
                    if (rootDataSnapshot.exists()) {
                        liveFavoriteListenerJob =
                            lifecycleScope.launch(Dispatchers.Main) {
                                FirebaseListeners
                                    .liveFavoriteDataChange(
                                        rootDataSnapshot,
                                        this@LiveFragment
                                    )
                            }

                    } else {
                        // The node no longer exists, so the favourite list, its category row and,
                        // if shown, the grid are cleared.
                        removeFavoriteRowAndNotifyAdapter()
                    }
                } catch (e: Exception) {
                }
            }

            // Read errors are ignored and the last favourites stay.
            override fun onCancelled(databaseError: DatabaseError) {}
        }

    }

    /**
     * Same pattern as the favourites listener for the recent node; the isActive check skips work
     * when the job was cancelled before it started.
     */
    private fun initializeLiveRecentValueEventListener() {
        liveRecentValueEventListener = object : ValueEventListener {
            override fun onDataChange(rootSnapshot: DataSnapshot) {
                // Stop any previous loading of the recently watched channels
                try {
                    liveRecentlyWatchedListenerJob?.cancel()
                    liveRecentlyWatchedListenerJob?.cancelChildren()
                } catch (_: Exception) {
                }

                try {
                    if (rootSnapshot.exists()) {
                        liveRecentlyWatchedListenerJob =
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (isActive) {
                                    FirebaseListeners.liveRecentDataChange(rootSnapshot, this@LiveFragment)
                                }
                            }
                    } else {
                        // No recent node: clears the recent list, row and zap list.
                        removeRecentRowAndNotifyAdapter()
                    }
                } catch (e: Exception) {
                }
            }

            override fun onCancelled(error: DatabaseError) {
            }
        }
    }

    /**
     * One-time setup from onCreateView after the binding and the player helper exist: loads
     * animations, opens the preferences before anything reads them, builds the stream format and
     * base URL, runs the install check and wires the listeners.
     */
    private fun initializeVariables() {




        // fadeIn and fadeOut use activity while the rest use requireContext; both come from the
        // same host here.
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
        trans_top_in =
            AnimationUtils.loadAnimation(requireContext(), R.anim.trans_top_in);
        trans_top_out = AnimationUtils.loadAnimation(
            requireContext(), R.anim.trans_top_out
        );
        fade_in =
            AnimationUtils.loadAnimation(requireContext(), R.anim.player_fade_in_animation)
        fade_out =
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.player_fade_out_animation
            );
        trans_zoom_in =
            AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in)
        trans_zoom_out =
            AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_out);
        trans_bottom_in =
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.trans_bottom_in
            )
        // Right-to-left locales load the left-sliding animations into the "right" fields so the
        // settings box enters from the reading side.
        if (Common.isSelectedLocaleRTL(requireContext())) {
            trans_right_in =
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.subtitle_slide_in_left
                );
            trans_right_out =
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.subtitle_slide_out_left
                );
        } else {
            trans_right_in =
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.subtitle_slide_in_right
                )
            trans_right_out =
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.subtitle_slide_out_right
                )
        }

        episodesBoxSlideUp =
            AnimationUtils.loadAnimation(requireContext(), R.anim.episodes_box_slide_up);
        episodesBoxSlideDown = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.episode_box_slide_down
        )
        try {
            // Both preference files are opened before clearAudioVideoSubtitleSharedPrefs and
            // prepareAllowedFormat, which read them.
            loginPreferencesSharedPref = requireActivity().getSharedPreferences(
                (AppConst.LOGIN_SHARED_PREFERENCE),
                Context.MODE_PRIVATE
            )
            settingsPreferences =
                requireActivity().getSharedPreferences(
                    (AppConst.SETTINGS_SHARED_PREFERENCE),
                    Context.MODE_PRIVATE
                )
        } catch (_: Exception) {
        }

        clearAudioVideoSubtitleSharedPrefs()
        prepareAllowedFormat()
        handler = Handler(Looper.getMainLooper());
        handlerJumpChannel = Handler(Looper.getMainLooper());
        // Status text parts and the expected names are produced at runtime by Common.ukde from
        // values of other classes.
        elapsedValue = Common.ukde(IjkListPreference.pZGV() + IjkListPreference.mv())
        expectedPackageName = Common.ukde(MeasureHelper.pnm())
        dateTimeFormat =
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        dateFormat =
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)

        expectedApplicationName = Common.ukde(FileMediaDataSource.apn())

        applicationName = Common.getApplicationName(requireContext())
        packageName = context?.packageName
        formatMode = Common.ukde(SurfaceRenderView.bCBhdXR() + IjkListPreference.mw())
        val statusPrefix =
            Common.ukde(TableLayoutBinder.aW5nIGl() + TableLayoutBinder.mu())
        // Whole days between first install time from cit and now; both dates are formatted and
        // parsed back with the same pattern, so only second precision counts. Installed 3.5 days
        // ago gives 3; cit returning 0 counts from the epoch.
        val daysBetweenDates = df(
            dateTimeFormat, dateTimeFormat?.format(
                Date(
                    cit(
                        requireContext()
                    )
                )
            ), dateFormat?.format(currentDate)
        )


        // ux() returns 0, so this holds for any install time not later than now.
        if (daysBetweenDates >= ux()) {
            // && binds tighter than ||: a package-name mismatch alone is enough, while an
            // application-name mismatch counts only when both expected values are non-empty.
            if ((!expectedApplicationName.isNullOrEmpty() && !expectedPackageName.isNullOrEmpty() && applicationName != expectedApplicationName) || packageName != expectedPackageName) {
                // The player view is hidden and the status text shown; setActivityForPlayerView
                // later skips the helper setup because of this flag.
                isPlayerViewReady = false
                playerHelper?.setVisibilityOfPlayerView(false)
                binding?.layoutSmartersPlayerLiveIjk?.appVideoStatus?.visibility =
                    View.VISIBLE
                binding?.layoutSmartersPlayerLiveIjk?.appVideoStatusText?.text =
                    statusPrefix + " " + elapsedValue + " " + formatMode
            }
        }

        // Xtream channels play only as the check above allows (the token-API path passes
        // isPlayerViewReady itself).
        rq = isPlayerViewReady

        // The related-channels button is shown at set-up.
        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility = View.VISIBLE



        // Built after the preferences are opened so the stored time pattern applies.
        programTimeFormat = SimpleDateFormat(
            loginPreferencesSharedPref?.getString(
                AppConst.LOGIN_PREF_TIME_FORMAT,
                AppConst.defaultTimeFormat
            ) ?: AppConst.defaultTimeFormat, Locale.US
        )
        fullScreen = false
        // Channel list panel inside the player starts hidden and the fragment starts in the framed
        // layout.
        binding?.layoutSmartersPlayerLiveIjk?.llChannelsList?.visibility = View.GONE

        // Focus and click listeners come before the search listeners and before the helper
        // receives the views.
        setupFocusListeners();
        setupClickListeners();

        searchCategoryTextChangeListner();
        searchChannelTextChangeListner();
        setActivityForPlayerView();
    }

    /**
     * Uses contains, so any category id containing "-2" counts, for example "-20" as well.
     */
    fun isUncatCategoryAlreadyExists(): Boolean {
        for (liveStreamCategoryIdDBModel in allLiveCategories) {
            val liveStreamCategoryIdDBModelVal: String =
                liveStreamCategoryIdDBModel.liveStreamCategoryID

            if (liveStreamCategoryIdDBModelVal.contains("-2")) {
                return true
            }
        }

        return false
    }

    /**
     * Read by the left and right D-pad branches of onKeyDown before anything else.
     */
    private fun isLeftRightDPADEventBlocked(): Boolean {
        return this.blockLeftRightDPADEvent
    }

    /**
     * Tells the helper, releases only the player (keeping list and EPG state), then launches
     * multiscreen for a chosen one-stream or API channel and flags the replay that onResume
     * performs. M3U does nothing after the release.
     */
    private fun launchMultiScreen() {
        playerHelper?.multiscreenButtonTriggered()
        release(true)
        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            // Requires a chosen one-stream channel and a ready player; otherwise the player is
            // released without launching.
            if (currentProgramStreamIDOneStream.isNotEmpty()) {
                if (isPlayerViewReady) {
                    VideoInfo.myObj.setLiveRecentlyWatchedStreamID_URL(
                        currentProgramStreamIDOneStream
                    )
                    playerHelper?.launchMultiScreen(
                        currentLinkToPlay,
                        firstplayedChannelNumber
                    )
                    replayChannelAfterMultiscreenClosed = true
                }
            }
        } else if (currentAPPType == AppConst.TYPE_API) {
            // A stream ID of 0 or below means no API channel is selected.
            if (currentProgramStreamID > 0) {
                if (isPlayerViewReady) {
                    // Builds the live URL from the Int stream id and allowedFormat for the "live"
                    // kind.
                    val urlLive = Common.getUrlLive(
                        requireContext(),
                        currentProgramStreamID, allowedFormat, "live"
                    )


                    VideoInfo.myObj.setLiveRecentlyWatchedStreamID_URL(
                        currentProgramStreamID.toString()
                    )

                    playerHelper?.launchMultiScreen(
                        urlLive,
                        firstplayedChannelNumber
                    )
                    replayChannelAfterMultiscreenClosed = true
                }
            }
        }
    }

    /**
     * One-stream play path. Reselecting the playing channel only enlarges the player; otherwise
     * fields, sidebar and preferences are updated and the helper starts the stream.
     */
    private fun liveChannelSelectedOneStream(opened_vlc_id: Int, liveStreamsDBModel: LiveStreamsDBModel?) {
        if (currentProgramStreamIDOneStream == (liveStreamsDBModel?.streamId ?: "") && !shouldPlaySameLiveChannel) {
            // Same channel selected again: only enlarge the player
            if (!fullScreen) largeScreen()
            return
        }

        binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE
        catID = choosedCatFromLeftList
        shouldPlaySameLiveChannel = false
        firstplayedChannelNumber = Common.parseIntZero(liveStreamsDBModel?.num ?: "")
        firstplayedCatNumber = liveStreamsDBModel?.categoryId ?: ""

        binding?.tvChannelNameEpgSection?.text = liveStreamsDBModel?.name ?: ""
        currentProgramStreamIDOneStream = liveStreamsDBModel?.streamId ?: ""

        VideoInfo.myObj.setLiveRecentlyWatchedStreamID_URL(
            currentProgramStreamIDOneStream.toString()
        )

        // Favourites, all and recent ("-1", "0", "-6") stay as catID; inside a normal category the
        // channel's own category id and name are taken.
        if (catID != "-1" && catID != "0" && catID != "-6") {
            catID = liveStreamsDBModel?.categoryId ?: ""
            catName = liveStreamsDBModel?.categoryName ?: ""

        }

        currentChannelLogo = liveStreamsDBModel?.streamIcon ?: ""
        currentEpgChannelID = liveStreamsDBModel?.epgChannelId ?: ""
        currentlyPlayingChannelStreamID = liveStreamsDBModel?.streamId ?: ""

        binding?.tvGuideMessageFirsttime?.visibility = View.GONE
        this.opened_vlc_id = opened_vlc_id
        // Gets isPlayerViewReady and the current fullScreen flag, so playback starts in whichever
        // layout is shown.
        playerHelper?.liveChannelSelectedOneStream(
            opened_vlc_id,
            isPlayerViewReady,
            liveStreamsDBModel,
            currentEpgChannelID,
            currentChannelLogo,
            allowedFormat,
            fullScreen
        )



        // Stream id, URL and position are stored so the getAll... methods can find the playing
        // channel again when lists reload.
        loginPreferencesSharedPref?.edit()?.putString(
            AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
            liveStreamsDBModel?.streamId
        )?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putString(
                "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                liveStreamsDBModel?.url
            )?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putInt(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION,
                opened_vlc_id
            )?.apply()
    }

    /**
     * Xtream-codes play path. A different Int stream id, or shouldPlaySameLiveChannel left by
     * release, starts playback; reselecting the playing channel only enlarges a small player.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun liveChannelSelectedXtreamCodes(position: Int, liveChannel: LiveStreamsDBModel?) {
        if ((this.currentProgramStreamID != Common.parseIntZero(liveChannel?.getStreamId() ?: "")) || (shouldPlaySameLiveChannel)) {
            binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE
            this.catID = choosedCatFromLeftList
            shouldPlaySameLiveChannel = false
            firstplayedChannelNumber = Common.parseIntZero(liveChannel?.getNum() ?: "")
            firstplayedCatNumber = liveChannel?.getCategoryId() ?: ""

            binding?.tvChannelNameEpgSection?.text = liveChannel?.getName() ?: ""

            this.currentProgramStreamID = Common.parseIntZero(liveChannel?.getStreamId() ?: "")

            VideoInfo.myObj.setLiveRecentlyWatchedStreamID_URL(this.currentProgramStreamID.toString())

            // Keeps the special ids "-1", "0" and "-6" as catID and otherwise switches to the
            // channel's own category, as in the one-stream path.
            if (((this.catID != "-1") && (this.catID != "0") && (this.catID != "-6"))) {
                this.catID = liveChannel?.getCategoryId() ?: ""
                this.catName = liveChannel?.getCategoryName() ?: ""
            }
            currentChannelLogo = liveChannel?.getStreamIcon() ?: ""
            currentEpgChannelID = liveChannel?.getEpgChannelId() ?: ""
            currentlyPlayingChannelStreamID = liveChannel?.getStreamId() ?: ""
            binding?.tvGuideMessageFirsttime?.visibility = View.GONE
            opened_vlc_id = position

            // Receives rq rather than isPlayerViewReady, plus the base URL mFilePath and
            // allowedFormat from prepareAllowedFormat.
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

    /**
     * Cancels an unfinished load so two category loads cannot race, shows the loader, loads on
     * Dispatchers.IO and back on the main thread shows the zap buttons and fills the grid.
     */
    private fun loadSelectedCategoryChannels() {
        try {
            loadChannelsJob?.cancelChildren()
            loadChannelsJob?.cancel()
        } catch (e: Exception) {
            // cancellation failures are ignored
        }
        loadChannelsJob = lifecycleScope.launch(Dispatchers.Main) {
            binding?.containerLoadingChannels?.visibility = View.VISIBLE
            binding?.rvChannels?.visibility = View.GONE
            binding?.noChannelFound?.visibility = View.GONE
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher; the adapter is only touched after it returns, on the
                // main thread.
                loadSelectedCategoryChannels1()
            }
            binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.visibility = View.VISIBLE
            binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.visibility = View.VISIBLE
            setChannelListLeftSideAdapter(liveListDetailAvailableChannels)
        }
    }

    /**
     * Puts "loading" texts in the player bar and resets progress while the EPG of a new channel is
     * fetched.
     */
    private fun loadingEPGData() {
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
            binding?.rvCategories?.findViewHolderForAdapterPosition(currentCategoryIndex)?.itemView?.performClick()
        } catch (e: Exception) {
        }
    }

    /**
     * EPG refresh followed by the repeating timer; startEPGHandler throws if epgRunnable is still
     * null.
     */
    private fun loadEpgAndStartHandler() {
        fetchLatestEPGFromDB()
        startEPGHandler()
    }

    // Plays the channel whose number was typed on the remote, or shows "no channel found" for a second
    private fun jumpToEnteredChannel() {
        channelNumJumping = jumpToChannel.toString()
        binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.text = ""
        binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.GONE
        val repo: MyCustomRepositoryClass? = Common.repo
        // Looks the number up in the repository's "live" channels by channel number, not by list
        // position.
        val channelDetails: ArrayList<LiveStreamsDBModel>? = repo?.getChannelDetails(channelNumJumping, "live")
        // Buffer is emptied before branching so the next digits start a new number whatever the
        // outcome.
        jumpToChannel.setLength(0)
        if (channelDetails != null && channelDetails.size != 0) {
            // Adult channels are reported as not found rather than played; the message hides after
            // 1000 ms.
            if (Common.isAdultContent(channelDetails[0].getCategoryId())) {
                binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.text =
                    resources.getString(R.string.no_channel_found)
                binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.text = ""
                    binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.visibility = View.GONE
                }, 1000L)
            } else {
                playUserSearchedChannelInPlayer(channelDetails[0])
            }
            // The returned list is cleared after use and the method returns, skipping the
            // not-found message below.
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

    /**
     * Plays the entry at index i of liveListDetailAvailableChannelsPlayer; callers check the range
     * first. Updates the playing fields, clears track choices, starts the helper, refreshes logo
     * and EPG and stores the channel in preferences.
     */
    private fun playPreviousChannel(i: Int) {
        binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE
        try {
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }

        val playingChannelName = liveListDetailAvailableChannelsPlayer[i].name
        val playingChannelNumber = liveListDetailAvailableChannelsPlayer[i].num

        // Channel number falls back through an empty string when num is null.
        firstplayedChannelNumber = Common.parseIntZero(liveListDetailAvailableChannelsPlayer[i].num ?: "")


        binding?.tvChannelNameEpgSection?.text = playingChannelName
        opened_vlc_id = i
        currentlyPlayingChannelStreamID = liveListDetailAvailableChannelsPlayer[i].streamId
        clearAudioVideoSubtitleSharedPrefs()
        currentEpgChannelID = liveListDetailAvailableChannelsPlayer[i].epgChannelId
        currentChannelLogo = liveListDetailAvailableChannelsPlayer[i].streamIcon

        playerHelper?.playPreviousChannelTriggered(
            rq,
            playingChannelNumber,
            playingChannelName,
            handler,
            currentAPPType,
            allowedFormat,
            liveListDetailAvailableChannelsPlayer,
            i,
            fullScreen,
            mFilePath,
            currentEpgChannelID,
            currentChannelLogo
        )

        updateChannelLogo(currentChannelLogo)
        // Empty branch: a channel without an EPG id skips the fetch and the sidebar keeps its
        // previous content.
        if (currentEpgChannelID == null || currentEpgChannelID!!.isEmpty()) {
        } else
            fetchEPGFromDB(currentEpgChannelID)

        // One-stream keeps the stream id as a string; other types store it as an Int and register
        // it as recently watched.
        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            currentProgramStreamIDOneStream = liveListDetailAvailableChannelsPlayer[i].streamId ?: ""
        } else {
            currentProgramStreamID =
                Common.parseIntZero(liveListDetailAvailableChannelsPlayer[i].streamId ?: "")
            VideoInfo.myObj.liveRecentlyWatchedStreamID_URL =
                currentProgramStreamID.toString()
        }

        loginPreferencesSharedPref?.edit()
            ?.putString(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
                liveListDetailAvailableChannelsPlayer[i].streamId
            )
            ?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putString(
                "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                liveListDetailAvailableChannelsPlayer[i].url
            )
            ?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putInt(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION, i)
            ?.apply()
    }

    /**
     * Plays exactly index i, not i + 1; restartCurrentLiveChannel and the multiscreen replay in
     * onResume use it to replay a known position.
     */
    private fun playNextChannel(i: Int) {
        binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE

        try {
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }

        val playingChannelName = liveListDetailAvailableChannelsPlayer[i].name
        val playingChannelNumber = liveListDetailAvailableChannelsPlayer[i].num
        firstplayedChannelNumber = Common.parseIntZero(liveListDetailAvailableChannelsPlayer[i].num ?: "")
        binding?.tvChannelNameEpgSection?.text = playingChannelName
        opened_vlc_id = i
        currentlyPlayingChannelStreamID = liveListDetailAvailableChannelsPlayer[i].streamId
        clearAudioVideoSubtitleSharedPrefs()
        currentEpgChannelID = liveListDetailAvailableChannelsPlayer[i].epgChannelId
        currentChannelLogo = liveListDetailAvailableChannelsPlayer[i].streamIcon

        playerHelper?.playNextChannelTriggered(
            rq,
            playingChannelNumber,
            playingChannelName,
            handler,
            currentAPPType,
            allowedFormat,
            liveListDetailAvailableChannelsPlayer,
            i,
            fullScreen,
            mFilePath,
            currentEpgChannelID,
            currentChannelLogo
        )

        updateChannelLogo(currentChannelLogo)
        // Same as in playPreviousChannel: no EPG id means no fetch.
        if (currentEpgChannelID == null || currentEpgChannelID!!.isEmpty()) {
        } else
            fetchEPGFromDB(currentEpgChannelID)

        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            currentProgramStreamIDOneStream = liveListDetailAvailableChannelsPlayer[i].streamId ?: ""
        } else {
            currentProgramStreamID =
                Common.parseIntZero(liveListDetailAvailableChannelsPlayer[i].streamId ?: "")
            VideoInfo.myObj.liveRecentlyWatchedStreamID_URL =
                currentProgramStreamID.toString()
        }

        loginPreferencesSharedPref?.edit()
            ?.putString(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
                liveListDetailAvailableChannelsPlayer[i].streamId
            )
            ?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putString(
                "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                liveListDetailAvailableChannelsPlayer[i].url
            )
            ?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putInt(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION, i)
            ?.apply()
    }

    // Formats a transfer rate with a binary unit prefix and tints the speed icon by its range.
    private fun parseSpeed(speed: Double, inBits: Boolean): String {
        var actualSpeed = speed
        // SiUnit 1024, KbUnit 1024² = 1,048,576, MbUnit 1024³ = 1,073,741,824, which still fits an
        // Int.
        val SiUnit = 1024
        val KbUnit = SiUnit * SiUnit
        val MbUnit = KbUnit * SiUnit
        var speedString: String
        if (inBits)
            // In bits the value is multiplied by 8 first, so 200 B/s becomes 1600 b/s and falls
            // into the K range.
            actualSpeed *= 8
        // Below 1024 the icon turns red and the text shows the raw value, for example 512.0 gives
        // "512.0 B/s".
        if (actualSpeed < SiUnit) {
            try {
                if (binding != null &&
                    binding?.layoutSmartersPlayerLiveIjk != null &&
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed != null
                ) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources, ResourceIds.color.signal_red, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } catch (ignored: Exception) {
            }
            speedString = String.format(
                Locale.getDefault(),
                "%.1f " + (if (inBits) "b" else "B") + "/s",
                actualSpeed
            )
        } else if (actualSpeed < KbUnit) {
            try {
                if (binding != null &&
                    binding?.layoutSmartersPlayerLiveIjk != null &&
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed != null
                ) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources, ResourceIds.color.signal_yellow, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } catch (ignored: Exception) {
            }
            speedString =
                String.format(
                    Locale.getDefault(),
                    "%.1f K" + (if (inBits) "b" else "B") + "/s",
                    actualSpeed / SiUnit
                )
        } else if (actualSpeed < MbUnit) {
            try {
                if (binding != null &&
                    binding?.layoutSmartersPlayerLiveIjk != null &&
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed != null
                ) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources, ResourceIds.color.signal_green, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } catch (ignored: Exception) {
            }
            speedString =
                String.format(
                    Locale.getDefault(),
                    "%.1f M" + (if (inBits) "b" else "B") + "/s",
                    actualSpeed / KbUnit
                )
        } else {
            try {
                if (binding != null &&
                    binding?.layoutSmartersPlayerLiveIjk != null
                    && binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed != null
                ) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivNetworkSpeed?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources, ResourceIds.color.signal_green, null
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } catch (ignored: Exception) {
            }
            speedString =
                String.format(
                    Locale.getDefault(),
                    "%.2f G" + (if (inBits) "b" else "B") + "/s",
                    actualSpeed / MbUnit
                )
        }
        return speedString
    }

    /**
     * Turns the stored format into an extension and builds the base stream URL as server:port/
     * then user/password/, with an extra live/ segment when an extension is set;
     * Common.getFormattedUrl gives the final mFilePath. Failures leave the previous values.
     */
    private fun prepareAllowedFormat() {
        try {
            val username =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_USERNAME, "")
            val password =
                loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_PASSWORD, "")

            allowedFormat =
                settingsPreferences?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "")
            // "ts" gives ".ts", "m3u8" gives ".m3u8"; "default", empty or any other value gives
            // "".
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
            // One-stream wants the bare name, so ".ts" becomes "ts".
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
                            if (serverURL != null && !serverURL.startsWith("rtmp://")) {
                                serverURL = "rtmp://$serverURL"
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
            // Compares with "" after the one-stream dot removal, so any extension chooses the
            // live/ form.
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
     * Redraws only adapter row 1 whenever the adapter has rows; onResume calls it in local storage
     * mode.
     */
    private fun refreshFavoriteCountInCategoryAdapter() {
        try {
            if (leftSideCategoriesAdapter?.itemCount != null && leftSideCategoriesAdapter?.itemCount!! > 0) {
                leftSideCategoriesAdapter?.notifyItemChanged(1)
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Called when Firebase has no favourites node: empties the shared list, tells the category
     * adapter, and if favourites ("-1") is the open category empties the grid; otherwise only
     * redraws it.
     */
    fun removeFavoriteRowAndNotifyAdapter() {
        try {
            AppConst.liveFavouritesList.clear()
            if (leftSideCategoriesAdapter != null && leftSideCategoriesAdapter?.itemCount!! > 0) {
                leftSideCategoriesAdapter?.allFavoritesRemoved()
            }
            if (getSelectedCategoryID() == "-1") {
                allChannelsRemovedFromAdapter()
            } else {
                liveChannelsAdapter?.notifyDataSetChanged()
            }
            // The corner heart is refreshed against the now empty list, which shows the
            // not-favourite icon.
            updateFavoriteStatusInTopRightCorner(AppConst.liveFavouritesList)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Counterpart for the recent node ("-6"); it also empties the zap list, so previous/next have
     * nothing to step through until the next channel click.
     */
    fun removeRecentRowAndNotifyAdapter() {
        try {
            AppConst.liveRecentList.clear()
            if (leftSideCategoriesAdapter != null && leftSideCategoriesAdapter?.itemCount!! > 0) {
                leftSideCategoriesAdapter?.allRecentChannelsRemoved()
            }
            if (getSelectedCategoryID() == "-6") {
                allChannelsRemovedFromAdapter()
            } else {
                if (liveChannelsAdapter != null && liveChannelsAdapter?.itemCount!! > 0) {
                    liveChannelsAdapter?.notifyDataSetChanged()
                }

            }
            liveListDetailAvailableChannelsPlayer.clear()
        } catch (ignored: Exception) {
        }

    }

    /**
     * A null index replays position 0; playNextChannel is used because it plays the given index
     * itself.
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
     * Mirrors the directional icons in right-to-left locales; largeScreen calls it on each switch
     * to full screen.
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
     * Finds the loaded category by id; without a match the scroll uses the old
     * currentCategoryIndex.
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
     * Finds the playing stream in the grid list and scrolls to it; without a match the last
     * focused index is used.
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

    /**
     * Wires back handling and a debounced filter on the category search. The first back press only
     * arms closing; the second, or one after arming, clears the text and focuses the live tab. Any
     * other edit-text callback disarms it.
     */
    private fun searchCategoryTextChangeListner() {
        binding?.etSearchCategories?.setListener(object :
            MyCustomEditText.MyEditTextListener {
            var backPress = 0
            var shouldCloseDialog = false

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

            override fun callback() {
                backPress = 0
                shouldCloseDialog = false
            }
        })
        binding?.etSearchCategories?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    searchHandler.removeCallbacksAndMessages(null)
                } catch (e: java.lang.Exception) {
                }
                // Debounce the category search
                searchHandler.postDelayed({
                    try {
                        // Non-blank text filters the category adapter 400 ms after the last
                        // change; blank text restores all categories and scrolls to the loaded
                        // one.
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
                            // Runs on blank text even when no adapter exists yet.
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

    private fun searchChannelTextChangeListner() {
        // callback() from the edit text resets the two-step back state.
        binding?.etSearchChannels?.setListener(object : MyCustomEditText.MyEditTextListener {
            var backPress = 0
            var shouldCloseDialog = false

            // The first back press only arms the close; the second clears the search and leaves it.
            override fun backPressed() {
                if (backPress > 0 || shouldCloseDialog) {
                    backPress = 0
                    shouldCloseDialog = false
                    binding?.etSearchChannels?.setText("")
                    focusLiveTab()
                } else {
                    backPress++
                    shouldCloseDialog = true
                    if (binding?.etSearchChannels?.text.toString().isEmpty()) {
                        binding?.etSearchChannels?.requestFocus()
                    }
                }
            }

            override fun callback() {
                backPress = 0
                shouldCloseDialog = false
            }
        })

        // The shared watcher does the debounced channel filtering.
        binding?.etSearchChannels?.addTextChangedListener(channelsTextChangeWatcher)
    }

    /**
     * Hands the helper the activity, animations, coroutine scope, every player view and the
     * preferences; skipped while the player view is not ready. Called again after a player switch
     * so the new player gets the views.
     */
    private fun setActivityForPlayerView() {
        if (isPlayerViewReady) {
            playerHelper?.setActivity(
                requireActivity(),
                fade_in,
                fade_out,
                trans_bottom_in,
                trans_zoom_in,
                trans_right_in,
                trans_top_in,
                trans_top_out,
                trans_right_out,
                lifecycleScope,
                binding?.layoutSmartersPlayerLiveIjk?.sbBrightness,
                binding?.layoutSmartersPlayerLiveIjk?.sbVolume,
                binding?.layoutSmartersPlayerLiveIjk?.tvBrightness,
                binding?.layoutSmartersPlayerLiveIjk?.tvVolume,
                binding?.layoutSmartersPlayerLiveIjk?.ivPlay,
                binding?.layoutSmartersPlayerLiveIjk?.ivPause,
                binding?.layoutSmartersPlayerLiveIjk?.videoView,
                binding?.layoutSmartersPlayerLiveIjk?.videoViewExoPlayer,
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay,
                binding?.layoutSmartersPlayerLiveIjk?.appVideoLoading,
                binding?.layoutSmartersPlayerLiveIjk?.appVideoStatus,
                binding?.layoutSmartersPlayerLiveIjk?.appVideoStatusText,
                binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter,
                binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox,
                binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox,
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness,
                binding?.layoutSmartersPlayerLiveIjk?.llVolume,
                binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons,
                binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting,
                binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer,
                binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack,
                binding?.layoutSmartersPlayerLiveIjk?.tempView,
                binding?.layoutSmartersPlayerLiveIjk?.tvEpisodeName,
                binding?.layoutSmartersPlayerLiveIjk?.viewDialogShadow,
                binding?.layoutSmartersPlayerLiveIjk?.llAspectRatio,
                binding?.layoutSmartersPlayerLiveIjk?.appAspectRatioText,
                loginPreferencesSharedPref,
                binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings,
                binding?.layoutSmartersPlayerLiveIjk?.customSubtitleTextView,
                binding?.layoutSmartersPlayerLiveIjk?.subtitleContainer
            )
        }
    }

    /**
     * Creating the adapter once and later calling updateDataSet keeps the same adapter on the
     * grid. Clearing the search field first runs channelsTextChangeWatcher, which 400 ms later
     * reloads all channels if the loaded flag is still "true".
     */
    private fun setChannelListLeftSideAdapter(allStreams: ArrayList<LiveStreamsDBModel>?) {
        binding?.etSearchChannels?.setText("")
        binding?.containerLoadingChannels?.visibility = View.GONE
        try {
            if (!allStreams.isNullOrEmpty()) {
                hideNoChannelFound()
                if (liveChannelsAdapter == null) {
                    liveChannelsAdapter = LiveTVChannelsAdapter(
                        requireContext(), allStreams, "", lifecycleScope, firebaseDBReference
                        , rootNode, Common.repo
                    )

                    binding?.rvChannels?.adapter = liveChannelsAdapter
                } else {
                    liveChannelsAdapter?.updateDataSet(allStreams, true)
                    binding?.rvChannels?.layoutManager?.scrollToPosition(0)
                }
                setLiveChannelsRecyclerview()
            } else {
                noChannelFound()
            }
            isChannelsRecyclerviewLoadedSuccessfully = "true"
        } catch (e: Exception) {
        }
    }

    private fun setLiveCategoriesRecyclerview() {
        binding?.rvCategories?.adapter = leftSideCategoriesAdapter
    }

    /**
     * Hides the loader and, only for the first list shown, shows the click-to-play overlay.
     */
    private fun setLiveChannelsRecyclerview() {
        try {
            if (binding?.rvChannels != null) {
                binding?.containerLoadingChannels?.visibility = View.GONE

                if (!playedFirstTime) {
                    playedFirstTime = true

                    binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            binding?.containerLoadingChannels?.visibility = View.GONE
        }
    }

    /**
     * One-time category list setup: extra layout space of half the list width before the focused
     * item, focus alignment at the start edge with fraction 0.45, and no item animator so rows do
     * not animate on updates.
     */
    private fun setupCategoryRecyclerviewForOneTime() {
        binding?.rvCategories?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return binding?.rvCategories?.width?.div(2) ?: 0
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })

        val minViewPadding = Common.convertPixeltoDp(35, requireContext())
        val minStrategy = ParentAlignment(ParentAlignment.Edge.MIN, minViewPadding, 0.45f, true, false)
        binding?.rvCategories?.setParentAlignment(minStrategy, true)

        val smoothInterpolator = LinearInterpolator()
        binding?.rvCategories?.setSmoothScrollBehavior(CategorySmoothScrollBehavior(smoothInterpolator))

        binding?.rvCategories?.setHasFixedSize(true)
        try {
            binding?.rvCategories?.itemAnimator?.setChangeDuration(0L)
            (binding?.rvCategories?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The animator is first configured and then removed, so the list ends with no item
            // animator at all.
            binding?.rvCategories?.itemAnimator = null
        } catch (e: Exception) {
        }
        binding?.rvCategories?.adapter?.setHasStableIds(true)


        // The side through which focus may leave the list is swapped for right-to-left layouts.
        if (Common.isSelectedLocaleRTL(requireContext())) {
            binding?.rvCategories?.setFocusOutSideAllowed(true, false)
        } else {
            binding?.rvCategories?.setFocusOutSideAllowed(false, true)
        }

        binding?.rvCategories?.setFocusOutAllowed(true, false)

        binding?.rvCategories?.addOnLayoutCompletedListener(CategoryLayoutListener())
    }

    /**
     * One-time grid setup: spacing from horizontal_item_spacing, parent and child alignment at
     * fraction 0.3 and no item animator. The layout listener marks the grid as loaded, which turns
     * on the channel search.
     */
    private fun setupChannelsRecyclerviewForOneTime() {
        if (Common.isSelectedLocaleRTL(requireContext())) {
            binding?.rvChannels?.onRtlPropertiesChanged(View.LAYOUT_DIRECTION_RTL)
        }

        binding?.rvChannels?.addItemDecoration(
            DpadGridSpacingDecoration.create(
                binding?.rvChannels?.resources?.getDimensionPixelOffset(R.dimen.horizontal_item_spacing) ?: 0
            ),
        )

        val minStrategy = ParentAlignment(ParentAlignment.Edge.MIN, fraction = 0.3f)
        val channelExtraLayoutSpaceStrategy = ChildAlignment(fraction = 0.3f)
        binding?.rvChannels?.setParentAlignment(minStrategy, true)
        binding?.rvChannels?.setChildAlignment(channelExtraLayoutSpaceStrategy, true)
        binding?.rvChannels?.setSmoothScrollBehavior(ChannelsSmoothScrollBehavior())

        binding?.rvChannels?.setHasFixedSize(true)
        binding?.rvChannels?.setItemAnimator(null)

        binding?.rvChannels?.setItemPrefetchEnabled(true)

        if (Common.isSelectedLocaleRTL(requireContext())) {
            binding?.rvChannels?.setFocusOutAllowed(false, false)
        } else {
            binding?.rvChannels?.setFocusOutAllowed(true, false)

            binding?.rvChannels?.setFocusOutSideAllowed(true, false)
        }

        binding?.rvChannels?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                setChannelsRecyclerviewLoadedSuccessfully("true")
            }
        })
    }

    private fun setupClickListeners() {
        // Each press copies the zap list into a new popup adapter and opens the popup; an empty
        // zap list shows a toast instead.
        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.setOnClickListener {
            stopHeaderFooterRunnable()
            hideHeaderFooter()
            if (liveListDetailAvailableChannelsPlayer.isNotEmpty()) {
                val liveListDetailAvailableChannels =
                    ArrayList<LiveStreamsDBModel>().also { temp ->
                        temp.addAll(liveListDetailAvailableChannelsPlayer.toList())
                    }

                liveChannelsAdapterPlayer = LiveTVChannelsAdapter(
                    requireContext(),
                    liveListDetailAvailableChannels,
                    "player",
                    this@LiveFragment.lifecycleScope,
                    firebaseDBReference,
                    rootNode,
                    Common.repo
                )

                try {
                    if (binding?.layoutSmartersPlayerLiveIjk?.rvChannels != null) {
                        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.adapter = liveChannelsAdapterPlayer
                    }
                } catch (e: Exception) {
                }

                showCurrentCategoryChannelsPopup()
            } else {
                Common.showToast(requireContext(), getString(R.string.no_channel_available))
            }
        }

        // All player controls go through handleInitialPlayerViewClickFromPlay so a click before
        // any playback starts the first channel instead.
        binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay(it)
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivPause?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay(it)
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivBack?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay(it)
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay(it)
        }

        binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay(it)
        }

        binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay(it)
        }

        binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay(it)
        }

        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.setOnClickListener {
            handleInitialPlayerViewClickFromPlay(it)
        }

        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.setOnClickListener {
            launchMultiScreen()
        }

        // Back arrow of the settings box closes it through onBackPress, which closes the settings
        // box when it is the topmost panel.
        binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings?.setOnClickListener {
            onBackPress()
        }

        // Before any playback the click starts the first grid channel; afterwards it switches to
        // full screen.
        binding?.clPlayer?.setOnClickListener {
            if (binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility == View.VISIBLE) {
                if (liveChannelsAdapter?.dataSet?.isNotEmpty() == true) {
                    handleInitialPlayerViewClick(0, liveChannelsAdapter?.dataSet?.get(0))
                }
            } else {
                largeScreen()
            }
        }
    }

    /**
     * Each view gets its own OnFocusChangeAccountListener holding that view; the listener decides
     * the effect from the view's tag.
     */
    private fun setupFocusListeners() {
            // Main views
            binding?.etSearchCategories?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.etSearchCategories)
            binding?.etSearchChannels?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.etSearchChannels)
            binding?.clPlayer?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.clPlayer)

            // Player Controls
            binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivPlay)
            binding?.layoutSmartersPlayerLiveIjk?.ivPause?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivPause)
            binding?.layoutSmartersPlayerLiveIjk?.ivBack?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivBack)
            binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack)
            binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer)
            binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels)
            binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel)
            binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llNextChannel)
            binding?.layoutSmartersPlayerLiveIjk?.llCrop?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llCrop)
            binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen)

            // --- Settings Screen Elements ---
            binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings)


    }

    /**
     * One-time popup list setup: linear spacing from three dimensions, extra layout space of half
     * the width, start-edge focus alignment at 0.45, and focus may not leave the list in any
     * direction.
     */
    private fun setupRelatedChannelsRecyclerviewPlayerForOneTime() {

        val spacing = binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.resources
            ?.getDimensionPixelOffset(R.dimen.horizontal_item_spacing) ?: 0
        val edgeSpacing = binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.resources
            ?.getDimensionPixelOffset(R.dimen.horizontal_edge_spacing_player_channel_list) ?: 0
        val perpendicularSpacing = binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.resources
            ?.getDimensionPixelOffset(R.dimen.perpendicular_item_spacing_player_channel_list) ?: 0

        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.addItemDecoration(
            DpadLinearSpacingDecoration.create(spacing, edgeSpacing, perpendicularSpacing)
        )


        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return (binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.width ?: 0) / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }


        })


        var focusOffset: Int = Common.convertPixeltoDp(
            35, requireContext()
        )
        var focusConfig: ParentAlignment = ParentAlignment(
            ParentAlignment.Edge.MIN, focusOffset, 0.45f, true, false
        )
        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setParentAlignment(focusConfig, true)

        // Smooth scrolling through the channel list uses a linear interpolator
        val scrollInterpolator = LinearInterpolator()
        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                // UNDEFINED_DURATION lets RecyclerView derive the duration from the distance, only
                // the interpolator is replaced.
                return RecyclerView.UNDEFINED_DURATION
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return scrollInterpolator
            }
        })
        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setHasFixedSize(true)

        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setFocusOutAllowed(false, false)
        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.setFocusOutSideAllowed(false, false)


        binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })

    }

    /**
     * Hides the header, slides the episodes box up as the channel popup, then 100 ms later scrolls
     * to the playing channel and focuses the list. If the channel is not in the zap list the
     * adapter is told the playing id and the list starts at 0.
     */
    private fun showCurrentCategoryChannelsPopup() {


        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter != null) {
            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(
                    fade_out
                )



                binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility = View.GONE
            }
        }

        binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.startAnimation(
            episodesBoxSlideUp
        )
        binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility = View.VISIBLE

        try {
            if (binding?.layoutSmartersPlayerLiveIjk?.rvChannels != null) {

                if (liveChannelsAdapterPlayer != null) {
                    if (!liveListDetailAvailableChannelsPlayer.isEmpty()) {
                        var position = -1
                        val channelsList = ArrayList<LiveStreamsDBModel>()
                        channelsList.addAll(liveListDetailAvailableChannelsPlayer)
                        try {
                            // Linear search by stream id; the list is a copy so later changes to
                            // the zap list do not affect it.
                            for (i in channelsList.indices) {
                                if (channelsList[i].streamId !=
                                    currentlyPlayingChannelStreamID
                                ) {
                                    continue
                                }
                                position = i
                                break
                            }
                        } catch (e: Exception) {
                        }
                        if (position != -1) {

                            binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.postDelayed({

                                try {
                                    binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.layoutManager?.scrollToPosition(
                                        position
                                    )
                                    binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.requestFocus()
                                } catch (e: Exception) {
                                } },100)





                        } else {
                            binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.postDelayed({
                                try {
                                    liveChannelsAdapterPlayer?.setSelectedChannelStreamID(
                                        currentlyPlayingChannelStreamID ?: ""
                                    )
                                    binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.layoutManager?.scrollToPosition(
                                        0
                                    )
                                    binding?.layoutSmartersPlayerLiveIjk?.rvChannels?.requestFocus()
                                } catch (e: Exception) {
                                }
                            },100)




                        }

                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * With true it also hides the header. It adopts selectedCatID for "-1", "0" or "-6", builds a
     * new category adapter on firstplayedCatNumber, and reloads that category's channels.
     */
    private fun showCurrentSeasonEpisodes(newSelectedEpisodesRun: Boolean) {


            if (newSelectedEpisodesRun) {
                if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter != null) {
                    if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                        binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(
                            fade_out
                        )
                        binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility =
                            View.GONE
                    }
                }

            }



            if (selectedCatID == "-1" || selectedCatID == "0" || selectedCatID == "-6"
            ) {
                firstplayedCatNumber = selectedCatID
                choosedCatFromLeftList = firstplayedCatNumber
            }




            leftSideCategoriesAdapter = PlayerLiveAllDataLeftSideCategoriesAdapter(
                requireContext(),
                firstplayedCatNumber,
                "",
                from_radio,
                Common.repo,
                lifecycleScope
            )

            // Stable ids are set before the adapter is attached to the list, when RecyclerView
            // still accepts the change.
            leftSideCategoriesAdapter!!.setHasStableIds(true)
            choosedCatFromLeftList = firstplayedCatNumber
            setLiveCategoriesRecyclerview()
            loadSelectedCategoryChannels()

    }

    /**
     * Builds the EPG map for one channel: "0" now/next lines for the player bar, "1" up to four
     * programs as time, title, description triples, "2" the install state and "3" the remaining
     * percentage. An empty id yields empty lists except the state.
     */
    internal fun showEPGAsync(epgChannelID: String?): HashMap<String, ArrayList<String>> {
        val channelDescription: ArrayList<String> = ArrayList<String>()
        val existingPrograms: ArrayList<String> = ArrayList<String>()
        val percentageList: ArrayList<String> = ArrayList<String>()

        // import status of the active EPG source ("installed" / "not_installed")
        val backgroundStatusList: ArrayList<String> = ArrayList()
        val epg: HashMap<String, ArrayList<String>> = HashMap()

        // get the active EPG source from DB and check its currently processing or not
        val mEPGSourcesList = Common.repo?.getActiveEPGSource()
        if (mEPGSourcesList != null) {
            if (!mEPGSourcesList.isEmpty()) {
                val idAuto = mEPGSourcesList[0].getIdAuto().toString()
                val mEPGProcessingStatusModel = Common.repo?.getDateDBStatus("epg", idAuto)
                if (mEPGProcessingStatusModel != null && mEPGProcessingStatusModel.status != "" &&
                    mEPGProcessingStatusModel.status.contains(AppConst.PROCESSING_STATUS)
                ) {
                    // A source still processing is reported as "not_installed", which
                    // fetchEPGFromDB shows as the downloading message.
                    backgroundStatusList.add(0, "not_installed")
                } else {
                    backgroundStatusList.add(0, "installed")
                }
            } else {
                backgroundStatusList.add(0, "installed")
            }
        } else {
            backgroundStatusList.add(0, "installed")
        }
        if (!epgChannelID.isNullOrEmpty()) {
            val epgData = Common.repo?.getEPG(epgChannelID)

            if (!epgData.isNullOrEmpty()) {
                for (z in epgData.indices) {
                    val nowPlayingProgramListingStartTime = epgData[z].start
                    val nowPlayingProgramListingStopTime = epgData[z].stop
                    val nowPlayingProgramListingTitle = epgData[z].title
                    val nowPlayingProgramListingDescription = epgData[z].desc

                    val nowPlayingProgramStartMillis = Common.epgTimeConverter(nowPlayingProgramListingStartTime,
                        requireContext())
                    val nowPlayingProgramStopMillis = Common.epgTimeConverter(nowPlayingProgramListingStopTime,
                        requireContext())

                    val isProgramVisible = Common.isEventVisible(nowPlayingProgramStartMillis,
                        nowPlayingProgramStopMillis,
                        requireContext())
                    // Programs outside the visible window are skipped; the loop stops at the first
                    // visible one.
                    if (!isProgramVisible) {
                        continue
                    }
                    var pastPer = Common.getPercentageLeft(nowPlayingProgramStartMillis,
                        nowPlayingProgramStopMillis,
                        requireContext())
                    // leftPer is 100 minus the value from Common.getPercentageLeft: 30 gives 70,
                    // and 70 ends up in "3" as the progress bar value.
                    var leftPer = 100 - pastPer
                    // A value of 0 or 100 leaves the player-bar lists empty while the sidebar
                    // triples are still filled.
                    if (pastPer != 0 && leftPer != 0) {

                        if (nowPlayingProgramListingTitle != null && nowPlayingProgramListingTitle != "") {
                            percentageList.add(0, leftPer.toString())
                            val now = requireContext().resources.getString(
                                ResourceIds.string.now,
                            )
                            var desc: String = "$now $nowPlayingProgramListingTitle"
                            channelDescription.add(0, desc)
                            desc = programTimeFormat?.format(nowPlayingProgramStartMillis)
                                .toString() + " - " + programTimeFormat?.format(
                                nowPlayingProgramStopMillis,
                            )
                            // add(index) here always appends, since the earlier entries were added
                            // under the same condition; entries 0..2 describe the current program.
                            channelDescription.add(1, desc)
                            channelDescription.add(2, nowPlayingProgramListingDescription)
                        }
                    }

                    // time range, title and description of the running program
                    var wholeProgramTimeWithCurrent = programTimeFormat?.format(nowPlayingProgramStartMillis)
                        .toString() + " - " + programTimeFormat?.format(nowPlayingProgramStopMillis
                    )
                    existingPrograms.add(0, wholeProgramTimeWithCurrent)
                    existingPrograms.add(1, nowPlayingProgramListingTitle)
                    existingPrograms.add(2, nowPlayingProgramListingDescription)

                    // next program
                    if (z + 1 < epgData.size) {
                        val programStartTime = epgData[z + 1].start
                        val programStopTime = epgData[z + 1].stop
                        val programTitle = epgData[z + 1].title
                        val programDescription = epgData[z + 1].desc
                        val programStartMillis =
                            Common.epgTimeConverter(programStartTime, requireContext())
                        val programStopMillis =
                            Common.epgTimeConverter(programStopTime, requireContext())
                        if (pastPer != 0 && leftPer != 0) {
                            if (nowPlayingProgramListingTitle != null && nowPlayingProgramListingTitle != "") {
                                val next = requireContext().resources.getString(
                                    ResourceIds.string.next,
                                )
                                var desc = "$next $programTitle"
                                // Entries 3..5 describe the next program, added only when the
                                // current one qualified above.
                                channelDescription.add(3, desc)
                                desc = programTimeFormat?.format(programStartMillis)
                                    .toString() + " - " + programTimeFormat?.format(
                                    programStopMillis
                                )
                                channelDescription.add(4, desc)
                                channelDescription.add(5, programDescription)
                            }
                        }
                        wholeProgramTimeWithCurrent = programTimeFormat?.format(programStartMillis)
                            .toString() + " - " + programTimeFormat?.format(programStopMillis
                        )
                        // Triples for the next programs go to 3..5, 6..8 and 9..11 as long as the
                        // EPG has enough entries after z.
                        existingPrograms.add(3, wholeProgramTimeWithCurrent)
                        existingPrograms.add(4, programTitle)
                        existingPrograms.add(5, programDescription)
                    }
                    if (z + 2 < epgData.size) {
                        val programStartTime = epgData[z + 2].start
                        val programStopTime = epgData[z + 2].stop
                        val programTitle = epgData[z + 2].title
                        val programDescription = epgData[z + 2].desc
                        val programStartMillis =
                            Common.epgTimeConverter(programStartTime, requireContext())
                        val programStopMillis =
                            Common.epgTimeConverter(programStopTime, requireContext())
                        val wholeProgramTimeWithNext = programTimeFormat?.format(programStartMillis)
                            .toString() + " - " + programTimeFormat?.format(programStopMillis
                        )
                        existingPrograms.add(6, wholeProgramTimeWithNext)
                        existingPrograms.add(7, programTitle)
                        existingPrograms.add(8, programDescription)
                    }
                    if (z + 3 < epgData.size) {
                        val programStartTime = epgData[z + 3].start
                        val programStopTime = epgData[z + 3].stop
                        val programTitle = epgData[z + 3].title
                        val programDescription = epgData[z + 3].desc
                        val programStartMillis =
                            Common.epgTimeConverter(programStartTime, requireContext())
                        val programStopMillis =
                            Common.epgTimeConverter(programStopTime, requireContext())
                        val wholeProgramTimeWithNext = programTimeFormat?.format(programStartMillis)
                            .toString() + " - " + programTimeFormat?.format(programStopMillis
                        )
                        existingPrograms.add(9, wholeProgramTimeWithNext)
                        existingPrograms.add(10, programTitle)
                        existingPrograms.add(11, programDescription)
                    }
                    // Only the first visible program and up to three after it are used.
                    break
                }
            }
        }
        epg["0"] = channelDescription
        epg["1"] = existingPrograms
        epg["2"] = backgroundStatusList
        epg["3"] = percentageList
        return epg
    }

    private fun showSettingsBox() { // displays the settings popup with the trans_right_in animation
        // Opens the settings box only when it is hidden, so repeated calls do not restart the
        // animation.
        if (binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE) {
            binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.startAnimation(trans_right_in)
            binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility = View.VISIBLE
            binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings?.requestFocus()
        }
    }

    // player chosen in the switch player dialog: release the current player and restart the channel with the new one
    private fun switchToSelectedPlayer(inbuiltPlayer: InbuiltPlayersModelClass?): Unit {
        // The window index is read before the release so the same channel can be replayed on the
        // new player.
        val currentWindowIndex = playerHelper?.getCurrentWindowIndex()
        SmartersLog.e(TAG, "current window index: $currentWindowIndex")
        playerHelper?.release()
        playerHelper?.resetPlayerParamsOnPlayerSwitched()
        // After 500 ms the chosen player type is saved as default for live, the helper is rebuilt
        // through playerSwitchdedByUserFromSettings and the channel at the saved index is played.
        Handler(Looper.getMainLooper()).postDelayed({
            Common.setDefaultPlayerForLive(requireContext(),
                inbuiltPlayer?.playerType ?: AppConst.DEFAULT_PLAYER_FOR_LIVE)
            playerSwitchdedByUserFromSettings()
            restartCurrentLiveChannel(currentWindowIndex)
        }, 500)
    }

    private fun onSwitchPlayerDialogDismissed(dialogInterface: DialogInterface) {
        hideDialogShadow()
    }

    private fun startEPGHandler() { // posts the EPG refresh after 60 seconds
        // Throws while epgRunnable is null, which is the case until onCreateView creates it.
        epgHandler.postDelayed(epgRunnable!!, 60000)
    }

    private fun startNetworkSpeedMeasure() {
        // The preference holds the string "true" to enable the speed display.
        showNetworkConnectionSpeedInPlayerScreen = loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_NETWORK_SPEED,
            AppConst.defaultNetworkSpeed)?:AppConst.defaultNetworkSpeed
        if (showNetworkConnectionSpeedInPlayerScreen == "true"){
            trafficSpeedMeasure =
                TrafficSpeedMeasure(TrafficSpeedMeasure.TrafficType.ALL)
            trafficSpeedMeasure?.startMeasuring()
        }
    }

    /**
     * Flips header visibility; when showing, it restarts the 5000 auto-hide.
     */
    private fun toggleHeaderAndFooter() {
        stopHeaderFooterRunnable()

        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
            hideHeaderFooter()
        } else {
            showHeaderFooter()
            autoHideAfterFewSeconds(5000)
        }
    }

    /**
     * Filled heart for a favourite; otherwise the outline icon variant that suits the night mode.
     */
    private fun updateFavoriteHeart(isinFavoriteDB:Boolean) {
        if (isinFavoriteDB) {
            binding?.ivFavUnfav?.setImageDrawable(
                ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.add_to_fav_heart, null))
        }
        else{ // depending night mode of app, setup the heart
            if(Common.getNightMode(requireContext())){
                binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite, null))
            }else{
                binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite_black, null))
            }
        }
    }

    // update top right corner heart for the currently focused channel
    internal fun updateFavoriteStatusInTopRightCorner(liveStreamFavouriteList: ArrayList<LiveStreamsDBModel>?) {
        // Does nothing until a channel has been focused; the heart then reflects whether the
        // focused stream id is in the given list, and an empty or null list shows not-favourite.
        if(showStatusInTopRightCorner){
                try {
                    if (!liveStreamFavouriteList.isNullOrEmpty()) {
                        var isFavoriteChannel = "false" // if currently selected channel(by focus)is favorite , make it "true"
                        for (liveStreamsDBModel in liveStreamFavouriteList) {
                            if (liveStreamsDBModel.getStreamId() == currentlyFocusedLiveStreamID) {
                                isFavoriteChannel = "true"
                                break
                            }
                        }
                        if (isFavoriteChannel == "true") {
                            binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.add_to_fav_heart, null))
                        } else {
                            // depending night mode of app, setup the heart icon
                            if(Common.getNightMode(requireContext())){
                                binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite, null))
                            }else{
                                binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite_black, null))
                            }
                        }
                    } else { // favorite list is empty, make img as not favorite
                        // depending night mode of app, setup the heart icon
                        if(Common.getNightMode(requireContext())){
                            binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite, null))
                        }else{
                            binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite_black, null))
                        }
                    }
                } catch (e: Exception) {

                }
        }
    }

    /**
     * Used when the open favourites or recent category has become empty: resets the sidebar,
     * clears both searches, shows the no-channel message, hides the grid and moves focus to the
     * player.
     */
    fun allChannelsRemovedFromAdapter() {
        try {
            hideShortEPGTimeAndProgram()
            val fragmentLiveBinding: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding != null) {
                val progressBar: View? = fragmentLiveBinding.progressEpgLoading
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE)
                }
            }
            val fragmentLiveBinding2: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding2 != null) {
                val textView: TextView? = fragmentLiveBinding2.tvChannelNameEpgSection
                if (textView != null) {
                    textView.setText("")
                }
            }
            val fragmentLiveBinding3: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding3 != null) {
                val imageView: ImageView? = fragmentLiveBinding3.ivChannelLogoEpgSection
                if (imageView != null) {
                    imageView.setImageResource(0)
                }
            }
            val fragmentLiveBinding4: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding4 != null) {
                val favLiveIcon: ImageView? = fragmentLiveBinding4.ivFavUnfav
                if (favLiveIcon != null) {
                    favLiveIcon.setImageResource(0)
                }
            }
            val fragmentLiveBinding5: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding5 != null) {
                val horizontalLine: View? = fragmentLiveBinding5.vHorizontalLine
                if (horizontalLine != null) {
                    horizontalLine.setVisibility(View.GONE)
                }
            }
            val fragmentLiveBinding6: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding6 != null) {
                val guideText: View? = fragmentLiveBinding6.tvGuideMessageFirsttime
                if (guideText != null) {
                    guideText.setVisibility(View.VISIBLE)
                }
            }
            val fragmentLiveBinding7: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding7 != null) {
                // Clearing these fields triggers their text watchers, which post their debounced
                // filters.
                val editText: TextView? = fragmentLiveBinding7.etSearchCategories
                if (editText != null) {
                    editText.setText("")
                }
            }
            val fragmentLiveBinding8: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding8 != null) {
                val searchEditText: TextView? = fragmentLiveBinding8.etSearchChannels
                if (searchEditText != null) {
                    searchEditText.setText("")
                }
            }
            noChannelFound()
            val fragmentLiveBinding9: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding9 != null) {
                val recyclerView: View? = fragmentLiveBinding9.rvChannels
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE)
                }
            }
            val fragmentLiveBinding10: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding10 != null) {
                val constraintLayout: View? = fragmentLiveBinding10.clPlayer
                if (constraintLayout != null) {
                    constraintLayout.requestFocus()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Trims the recently watched history in the repository to the new limit and redraws category
     * row 2, the row onResume also refreshes after history changes.
     */
    fun channelsHistoryLimitChangedLive() {
        try {
            val myCustomRepositoryClass: MyCustomRepositoryClass? = Common.repo
            if (myCustomRepositoryClass != null) {
                myCustomRepositoryClass.deleteExtraLiveRecentlyWatched()
            }
            notifyLeftSideCategoriesAdapter(2)
        } catch (e: Exception) {
        }
    }

    /**
     * True only while the player's loading view exists and is visible.
     */
    fun checkLoaderisVisible(): Boolean {
        val fragmentLiveBinding: FragmentLiveBinding? = this.binding
        if (fragmentLiveBinding != null) {
            val linearLayout: SmartersPlayerIjkLiveTvBinding? = fragmentLiveBinding.layoutSmartersPlayerLiveIjk
            if (linearLayout != null) {
                val loader: View? = linearLayout.appVideoLoading
                if (loader != null && loader.getVisibility() == View.VISIBLE) {
                    return true
                }
            }
        }
        return false
    }

    // First install time of this app, or 0 if it cannot be read.
    fun cit(context: Context?): Long {
        if (context != null) {
            try {
                val packageManager: PackageManager? = context.getPackageManager()
                if (packageManager != null) {
                    val packageName: String = context.getPackageName()
                    // Goes through getPackageInfoCompat so the API 33 flags overload is used where
                    // available.
                    val packageInfo: PackageInfo? = packageManager.getPackageInfoCompat(packageName, 0)
                    if (packageInfo != null) {
                        return packageInfo.firstInstallTime
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return 0L
    }

    /**
     * Called by the player helper with the resolved one-stream URL, kept for multiscreen.
     */
    override fun currentLinkToPlayUpdated(updatedOneStreamUrl: String) {
        currentLinkToPlay = updatedOneStreamUrl
    }

    // Whole days from oldDate to newDate, or 0 if parsing fails.
    fun df(format: SimpleDateFormat?, oldDate: String?, newDate: String?): Long {
        return try {
            val timeup1: TimeUnit = TimeUnit.DAYS
            val endDate: Date? = format?.parse(newDate ?: "")
            val endTime: Long = endDate?.getTime() ?: 0L
            val startDate: Date? = format?.parse(oldDate ?: "")
            val startTime: Long = startDate?.getTime() ?: 0L
            // TimeUnit.convert truncates toward zero: 36 hours give 1 day, and an old date after
            // the new one gives a negative count.
            timeup1.convert(endTime - startTime, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Cancels a running fetch, shows loading texts, reads the map on Dispatchers.IO and fills the
     * player bar and sidebar on the main thread. The local copy of the id keeps the coroutine
     * independent of later field changes.
     */
    fun fetchEPGFromDB (epgChannelId: String?) {

        try {
            if (fetchEPGFromDBJOB != null && fetchEPGFromDBJOB!!.isActive) {
                fetchEPGFromDBJOB?.cancel()
                fetchEPGFromDBJOB?.cancelChildren()
            }
        }
        catch (e:Exception)
        {

        }
        val currentEpgChannelID = epgChannelId
        fetchEPGFromDBJOB = lifecycleScope.launch(Dispatchers.Main) {


        var epg: HashMap<String, ArrayList<String?>>? = null

        loadingEPGData()
        hideShortEPGTimeAndProgram()
            // The EPG is read off the main thread, the views are updated back here
            withContext(Dispatchers.IO) {
                epg = fetchEPGData(currentEpgChannelID)
            }



        try {
            // "2" holds the EPG install state, "0" the current and next program,
            // "3" the progress of the current program and "1" the upcoming programs
            if (epg?.get("2") == null) {
                binding?.tvEpgDownloading?.visibility = View.VISIBLE;
                binding?.progressEpgLoading?.visibility = View.GONE;
                binding?.tvGuideMessageFirsttime?.visibility = View.GONE;
                binding?.tvEpgNotAvailable?.visibility = View.GONE;
            } else {
                val epgStatus = epg?.get("2")
                // Only an "installed" source fills the player bar; any other state shows the
                // downloading message.
                if (epgStatus != null && epgStatus[0] != null && epgStatus[0] == "installed") {
                    if (epg?.get("0") == null) {
                        binding?.progressEpgLoading?.visibility = View.GONE;
                    } else {
                        val epgValues = epg?.get("0")

                        if (epgValues != null && epgValues.size > 0) {
                            binding?.progressEpgLoading?.visibility = View.GONE;

                            try {
                                if (epg?.get("3") != null) {
                                    val progressValues = epg?.get("3")
                                    if (progressValues != null && progressValues[0] != null) {
                                        // The bar shows the "3" value; a non-numeric value throws
                                        // and the previous progress stays.
                                        binding?.layoutSmartersPlayerLiveIjk?.progressBar?.progress = Integer.parseInt(
                                            progressValues[0] ?: ""
                                        )
                                    } else {
                                        binding?.layoutSmartersPlayerLiveIjk?.progressBar?.progress = 0
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            try {
                                // Reads entries 0, 1, 3 and 4 of the "0" list: current title,
                                // current times, next title, next times. With only three entries,
                                // index 3 throws and the catch puts the default text.
                                if (epgValues[0] != null) {

                                    binding?.layoutSmartersPlayerLiveIjk?.tvCurrentProgram?.text =
                                        epgValues[0]
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvCurrentProgram?.text =
                                        requireContext().resources?.getString(R.string.now_program_found)
                                }
                            } catch (e: Exception) {
                                binding?.layoutSmartersPlayerLiveIjk?.tvCurrentProgram?.text  =
                                    requireContext().resources?.getString(R.string.now_program_found)
                            }

                            try {
                                if (epgValues[1] != null) {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvCurrentTime?.text = epgValues[1]
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvCurrentTime?.text = ""
                                }
                            } catch (e: Exception) {
                                binding?.layoutSmartersPlayerLiveIjk?.tvCurrentTime?.text= ""
                            }

                            try {
                                if (epgValues[3] != null) {

                                    binding?.layoutSmartersPlayerLiveIjk?.tvNextProgram?.text = epgValues[3]
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvNextProgram?.text =
                                        requireContext().resources?.getString(R.string.next_program_found)
                                }
                            } catch (e: Exception) {
                                binding?.layoutSmartersPlayerLiveIjk?.tvNextProgram?.text =
                                    requireContext().resources?.getString(R.string.next_program_found)
                            }

                            try {
                                if (epgValues[4] != null) {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvNextProgramTime?.text = epgValues[4]
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvNextProgramTime?.text = ""
                                }
                            } catch (e: Exception) {
                                binding?.layoutSmartersPlayerLiveIjk?.tvNextProgramTime?.text = ""
                            }


                        } else {
                            binding?.progressEpgLoading?.visibility = View.GONE;
                        }
                    }
                } else {
                     binding?.tvEpgDownloading?.visibility = View.VISIBLE;
                     binding?.progressEpgLoading?.visibility = View.GONE;
                     binding?.tvGuideMessageFirsttime?.visibility = View.GONE;
                     binding?.tvEpgNotAvailable?.visibility = View.GONE;
                }
            }

            // No "1" list, or an empty one, shows the not-available state and ends the coroutine.
            if (epg?.get("1") == null) {
                hideEPGData();
                return@launch
            }

            var epgHashMap = epg?.get("1")
            if (epgHashMap == null || epgHashMap.size <= 0) {
                hideEPGData();
                return@launch
            }
            try {
                // Sidebar rows take time and title from each triple: indexes 0 and 1, 3 and 4, 6
                // and 7, 9 and 10; descriptions are not shown. A missing triple throws and empties
                // that row.
                if (epgHashMap[0] != null) {
                    binding?.tvTime1?.text = epgHashMap[0]

                } else {
                    binding?.tvTime1?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvTime1?.text = ""
            }
            try {
                if (epgHashMap[1] != null) {
                    binding?.tvDesc1?.text = epgHashMap[1]
                } else {
                    binding?.tvDesc1?.text = ""
                }
            } catch (e: java.lang.Exception) {
                binding?.tvDesc1?.text = ""
            }


            binding?.tvDesc1?.visibility = View.VISIBLE
            binding?.tvTime1?.visibility = View.VISIBLE
            // Selecting the TextView lets a marquee-configured title scroll.
            binding?.tvDesc1?.isSelected = true

            try {
                if (epgHashMap[3] != null) {
                    binding?.tvTime2?.text = epgHashMap[3]
                } else {
                    binding?.tvTime2?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvTime2?.text = ""
            }

            try {
                if (epgHashMap[4] != null) {
                    binding?.tvDesc2?.text = epgHashMap[4]

                } else {
                    binding?.tvDesc2?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvDesc2?.text = ""
            }
            binding?.tvDesc2?.visibility = View.VISIBLE;
            binding?.tvTime2?.visibility = View.VISIBLE;
            binding?.tvDesc2?.isSelected = true;

            try {
                if (epgHashMap[6] != null) {
                    binding?.tvTime3?.text = epgHashMap[6]
                } else {
                    binding?.tvTime3?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvTime3?.text = ""
            }


            try {
                if (epgHashMap[7] != null) {
                    binding?.tvDesc3?.text = epgHashMap[7]

                } else {
                    binding?.tvDesc3?.text = ""
                }
            } catch (e: java.lang.Exception) {
                binding?.tvDesc3?.text = ""
            }


            binding?.tvDesc3?.visibility = View.VISIBLE;
            binding?.tvTime3?.visibility = View.VISIBLE;
            binding?.tvDesc3?.isSelected = true;

            try {
                if (epgHashMap[9] != null) {
                    binding?.tvTime4?.text = epgHashMap[9]
                } else {
                    binding?.tvTime4?.text = ""
                }
            } catch (e: java.lang.Exception) {
                binding?.tvTime4?.text = ""
            }

            try {
                if (epgHashMap[10] != null) {
                    binding?.tvDesc4?.text = epgHashMap[10]
                } else {
                    binding?.tvDesc4?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvDesc4?.text = ""
            }


            binding?.tvDesc4?.visibility = View.VISIBLE;
            binding?.tvTime4?.visibility = View.VISIBLE;
            binding?.tvDesc4?.isSelected = true;

            // Hides every status message once the rows are filled.
            binding?.vHorizontalLine?.visibility = View.VISIBLE;
            binding?.tvEpgNotAvailable?.visibility = View.GONE;
            binding?.tvGuideMessageFirsttime?.visibility = View.GONE;
            binding?.tvEpgDownloading?.visibility = View.GONE;
            binding?.progressEpgLoading?.visibility = View.GONE;
        }
        catch (e: Exception)
        {

        }
    }

      }

    /**
     * Exposes the loaded category id to the adapters; checkAdultStatus reads it to choose the
     * adult test.
     */
    val selectedCategoryID: String
        get() = choosedCatFromLeftList.toString()

    /**
     * Stops the timer before restarting so epgRunnable is not queued twice; each step is guarded
     * on its own so one failure does not skip the others.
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
     * Resets the grid adapter and category state, then reloads categories on Dispatchers.IO and
     * rebuilds the category adapter and grid on the main thread. Dropping liveChannelsAdapter
     * makes setChannelListLeftSideAdapter create a fresh one.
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
            // Runs after the categories are loaded, so the new adapter and the channel load see
            // them.
            showCurrentSeasonEpisodes(true)
        }
    }

    /**
     * Attaches the favourites listener for a single read; nothing happens outside Firebase mode or
     * before the listener is created in onCreateView.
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
     * Single read of the recent node through the same listener used for continuous updates.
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
     * Returns the playing stream id only while the helper's
     * currentlyPlayingChannelStreamIDTriggered is true; otherwise, or without a helper, "".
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
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            getPackageInfo(packageName, flags)
        else
            getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(flags.toLong())
            )
    }

    /**
     * Hides the overlay and popup, refreshes the zap list from the grid when not full screen, then
     * routes to the Xtream-codes or one-stream path; M3U is not handled here.
     */
    fun handleChannelClick(position: Int, liveChannel: LiveStreamsDBModel?) {
        try {
            binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility = View.GONE

            if (binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.startAnimation(episodesBoxSlideDown)
                binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility = View.GONE
            }

            if (!fullScreen) {
                val tempList = ArrayList<LiveStreamsDBModel>()
                // The grid list is copied first, so the zap list and the popup adapter get an
                // independent snapshot.
                tempList.addAll(liveListDetailAvailableChannels.toList() as Collection<LiveStreamsDBModel>)
                liveListDetailAvailableChannelsPlayer.clear()
                liveListDetailAvailableChannelsPlayer.addAll(tempList)
                liveChannelsAdapterPlayer?.updateDataSet(tempList, false)

            }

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

    /**
     * Fades out header, footer icons and top-right/left groups and hides them; brightness,
     * play/pause and volume panels are faded and hidden only if shown. Nothing happens when the
     * header is already hidden.
     */
    override fun hideHeaderFooter() {
        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {

            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(fadeOut)
            binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.startAnimation(fadeOut)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting?.startAnimation(fadeOut)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer?.startAnimation(fadeOut)
            binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack?.startAnimation(fadeOut)

            if (binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.startAnimation(fadeOut)
            }
            if (binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.startAnimation(fadeOut)
            }
            if (binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llVolume?.startAnimation(fadeOut)
            }

            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility = View.GONE

            if (binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility = View.GONE
            }

            if (binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility = View.GONE
            }

            if (binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility == View.VISIBLE) {
                binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility = View.GONE
            }

            binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.visibility = View.GONE
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting?.visibility = View.GONE
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer?.visibility = View.GONE
            binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack?.visibility = View.GONE
        }
    }

    fun isPlayerInFullScreen(): Boolean {
        return fullScreen
    }

    fun hideNoCategoryFound() {
        binding?.rvCategories?.visibility = View.VISIBLE
        binding?.noCategoryFound?.visibility = View.GONE
    }

    fun hideNoChannelFound() {
        binding?.rvChannels?.visibility = View.VISIBLE
        binding?.noChannelFound?.visibility = View.GONE
    }

    fun isChannelsRecyclerviewLoadedSuccessfully(): String {
        return isChannelsRecyclerviewLoadedSuccessfully
    }

    /**
     * Enters full screen: sets fullScreen, tells the helper, hides the dashboard header items and
     * blocks their focus together with categories, channels and EPG, applies the player constraint
     * set and shows the controls with a 5000 auto-hide.
     */
    fun largeScreen() {
        try {
            fullScreen = true
            playerHelper?.setPlayerMode(true)
            (requireContext() as DashboardTVActivity).binding?.containerHeader?.startAnimation(
                fadeOut
            )
            (requireContext() as DashboardTVActivity).binding?.containerHeader?.visibility =
                View.GONE
            (requireContext() as DashboardTVActivity).binding?.cvProfile?.startAnimation(
                fadeOut
            )
            (requireContext() as DashboardTVActivity).binding?.cvProfile?.visibility =
                View.GONE
            (requireContext() as DashboardTVActivity).binding?.ivLogo?.startAnimation(
                fadeOut
            )
            (requireContext() as DashboardTVActivity).binding?.ivLogo?.visibility =
                View.GONE

            // The announcement card is handled only when AppConst.HARDCODED is false and the VPN
            // card only when AppConst.ENABLE_VPN is true, the same conditions smallScreen uses.
            if (!AppConst.HARDCODED) {
                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.startAnimation(
                    fadeOut
                )
                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.visibility =
                    View.GONE
            }

            if (AppConst.ENABLE_VPN) {
                (requireContext() as DashboardTVActivity).binding?.cvVpn?.startAnimation(fadeOut)
                (requireContext() as DashboardTVActivity).binding?.cvVpn?.visibility =
                    View.GONE
            }

            (requireContext() as DashboardTVActivity).binding?.announcementDot?.startAnimation(
                fadeOut
            )
            (requireContext() as DashboardTVActivity).binding?.announcementDot?.visibility =
                View.GONE

            // Block focus for header items
            Common.blockFocus((requireContext() as DashboardTVActivity).binding?.containerHeader)
            Common.blockFocus((requireContext() as DashboardTVActivity).binding?.cvProfile)
            if (!AppConst.HARDCODED) {
                Common.blockFocus((requireContext() as DashboardTVActivity).binding?.cvAnnouncement)
            }
            if (AppConst.ENABLE_VPN) {
                Common.blockFocus((requireContext() as DashboardTVActivity).binding?.cvVpn)
            }
            // Block focus for categories, channels and EPG
            Common.blockFocus(binding?.clCategories)
            Common.blockFocus(binding?.clChannels)
            Common.blockFocus(binding?.clEpg)
            // screenNumber 1 marks full screen; smallScreen sets it back to 0.
            screenNumber = 1
            Common.animationCompleteCallback(binding?.layout)
            constraintSetPlayer.applyTo(binding?.layout)
            binding?.clPlayer?.setBackgroundResource(R.color.black)
            rotatePlayerIconsForRTL()
            stopHeaderFooterRunnable()
            showHeaderFooter()
            autoHideAfterFewSeconds(5000L)
            playerHelper?.largeScreenEventTriggered(
                binding?.layoutSmartersPlayerLiveIjk?.ivPause,
                binding?.layoutSmartersPlayerLiveIjk?.ivPlay
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the grid as not loaded so search waits, loads the category's channels and looks up its
     * position; without a match currentCategoryIndex keeps its old value.
     */
    fun loadLiveCategoryData(catID: String) {
        isChannelsRecyclerviewLoadedSuccessfully="false"
        choosedCatFromLeftList=catID
        loadSelectedCategoryChannels()
        currentlyFocusedChannelIndex = 0
        try {
            if (liveListDetailAvailableCategories.isNotEmpty()) {
                for (i in liveListDetailAvailableCategories.indices) {
                    if (liveListDetailAvailableCategories[i].liveStreamCategoryID == choosedCatFromLeftList) {
                        currentCategoryIndex = i
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun noCategoryFound() {
        // Pointing D-pad down at the field itself keeps focus there while the list is hidden.
        binding?.etSearchCategories?.nextFocusDownId = R.id.et_search_categories
        binding?.noCategoryFound?.visibility = View.VISIBLE
        binding?.rvCategories?.visibility = View.GONE
    }

    fun noChannelFound() {
        binding?.etSearchChannels?.nextFocusDownId = R.id.et_search_channels
        binding?.noChannelFound?.visibility = View.VISIBLE
        binding?.rvChannels?.visibility = View.GONE
    }

    fun notifyAllLiveAdapters() {
        try {
            // The runnable runs 200 ms later, so this try covers only the posting. The runnable
            // reads index 0 only when the category list is non-empty.
            binding?.rvCategories?.postDelayed({
                // Focus moving up from the search fields goes to the reload buttons.
                binding?.etSearchCategories?.nextFocusUpId = R.id.tv_reload_categories
                binding?.etSearchChannels?.nextFocusUpId = R.id.tv_reload_channels

                currentlyFocusedChannelIndex = 0
                if (liveListDetailAvailableCategories.isNotEmpty()) {
                    // Reloads the first category in the list, not the one at currentCategoryIndex.
                    loadLiveCategoryData(liveListDetailAvailableCategories[0].liveStreamCategoryID)
                }
                notifyLeftSideCategoriesAdapter(0)

            }, 200)
        } catch (e: Exception) {
        }
    }

    /**
     * Redraws a single category row; the parameter is an adapter position, not a scroll target.
     */
    fun notifyLeftSideCategoriesAdapter(scrollToPosition: Int) {
        try {
            if (leftSideCategoriesAdapter != null) {
                leftSideCategoriesAdapter?.notifyItemChanged(scrollToPosition)
            }
        } catch (e: Exception) {
        }
    }

    // Closes the topmost open panel; in full screen hides the player controls or leaves full screen
    fun onBackPress() {
        try {
            stopHeaderFooterRunnable()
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
                    // When nothing has been played yet (click-to-play overlay visible) hiding the
                    // header also leaves full screen.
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
        // The binding must exist before the player helper and everything after it, which reach
        // views through it.
        binding = FragmentLiveBinding.inflate(inflater, container, false)

        if (AppConst.useCustomAppBackgrounds) {
            binding?.layout?.setBackgroundResource(R.drawable.custom_bg)
        }
        // The helper gets both video views and this fragment as callback listener for the "live"
        // screen.
        playerHelper = SmartersLivePlayerHelper(requireContext(), binding?.layoutSmartersPlayerLiveIjk?.videoView,  binding?.layoutSmartersPlayerLiveIjk?.videoViewExoPlayer,this, "live")

        // contains is used, so the first matching test wins: M3U before one-stream before API, and
        // anything else counts as API.
        currentAPPType = if (Common.getCurrentAPPType(requireContext()).contains(AppConst.TYPE_M3U)) {
            AppConst.TYPE_M3U
        } else if (Common.getCurrentAPPType(requireContext()).contains(AppConst.TYPE_ONESTREAM_API)) {
            AppConst.TYPE_ONESTREAM_API
        } else if (Common.getCurrentAPPType(requireContext()).contains(AppConst.TYPE_API)) {
            AppConst.TYPE_API
        } else {
            AppConst.TYPE_API
        }


        constraintSetMain.clone(binding?.layout)
        // constraintSetPlayer comes from the fragment_live_2 layout, the full-screen arrangement
        // that largeScreen applies.
        constraintSetPlayer.clone(activity, R.layout.fragment_live_2)




        // Firebase reference, root node and both listeners exist only in Firebase storage mode;
        // onResume attaches the listeners and onPause removes them.
        if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE){
            try {
                firebaseDBReference = FirebaseDatabase.getInstance().reference
                rootNode = Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
            } catch (ignored: Exception){}

            initializeLiveFavoriteValueEventListener()
            initializeLiveRecentValueEventListener()
        }



        binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.visibility = View.VISIBLE
        binding?.etSearchChannels?.nextFocusDownId = R.id.et_search_channels
        binding?.etSearchCategories?.nextFocusDownId = R.id.et_search_categories



        // Runs after the helper exists, because the install check and setActivityForPlayerView
        // call into it.
        initializeVariables()


        setupCategoryRecyclerviewForOneTime()


        setupChannelsRecyclerviewForOneTime()


        setupRelatedChannelsRecyclerviewPlayerForOneTime()


        // Refreshes the EPG in the lists and re-posts itself every 30 seconds while a handler is set
        epgRunnable = Runnable {
            try {
                if (epgHandler != null && epgRunnable != null) {
                    // Re-posts itself before the refresh, so an exception in getAllScreenEPG does
                    // not stop the repetition.
                    epgHandler!!.postDelayed(epgRunnable!!, 1000 * 30.toLong())
                }
                getAllScreenEPG()
            } catch (ignored: java.lang.Exception) {
            }
        }


        // Starts the asynchronous category load; its completion builds the category adapter and
        // fills the grid.
        fetchLiveTVCategoriesFromDB()


        clearEPGInfoFromSidebar()


        hideNetworkSpeedView()


        // Measurement starts only when the preference is "true"; onResume then registers the
        // listener.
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

    /**
     * Redraws every grid row so each cell shows its current program again.
     */
    private fun getAllScreenEPG() {
        try {
            if (binding?.rvChannels?.adapter != null) {
                binding?.rvChannels?.adapter!!.notifyDataSetChanged()
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Stops the speed measurement only when it was enabled, matching its creation in
     * startNetworkSpeedMeasure.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (showNetworkConnectionSpeedInPlayerScreen == "true") {
                trafficSpeedMeasure?.stopMeasuring()
            }
        }catch (ex: Exception){

        }

    }

    /**
     * Returns true when the key was handled. Handling depends on fullScreen and on the focused
     * view; most directions are throttled to one press per DpadPauseTime ms.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val focusedView = activity?.currentFocus
        // Media and space keys toggle playback when the player view is ready; in full screen the
        // EPG is refreshed first so the shown controls carry current data. They are consumed even
        // when nothing happens.
        if (keyCode == KeyEvent.KEYCODE_SPACE ||
            keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            keyCode == KeyEvent.KEYCODE_MEDIA_STOP ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
        ) {
            try {
                if (isPlayerViewReady) {
                    if (fullScreen)
                        fetchEPGFromDB(currentEpgChannelID)
                    playerHelper?.mediaPlayPauseButtonTriggeredFromRemote(
                        event,
                        binding?.layoutSmartersPlayerLiveIjk?.ivPlay,
                        binding?.layoutSmartersPlayerLiveIjk?.ivPause,
                    )
                }
            } catch (ex: Exception) {
            }
            return true
        }

        // Channel up / channel down switch channels only while the player is full screen
        if (keyCode == 166) {
            // Outside full screen or with the player not ready the key is passed on.
            if (isPlayerViewReady && fullScreen) {
                binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.performClick()
                return true
            }
            return false
        }

        if (keyCode == 167) {
            if (isPlayerViewReady && fullScreen) {
                binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.performClick()
                return true
            }
            return false
        }

        when (keyCode) {

            KeyEvent.KEYCODE_DPAD_UP -> {
                // Presses closer than 80 ms to the last accepted one, for example a held key, are
                // swallowed.
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }

                DPADLastPressTimeVOD = System.currentTimeMillis()

                if (fullScreen) {
                    try {
                        // With nothing on screen, up zaps to the next channel.
                        if (binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.GONE
                        ) {
                            if (isPlayerViewReady) {
                                binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.performClick()
                                return true
                            }
                            return false
                        }

                        // From play, or from pause with the header shown, up goes to the back
                        // icon.
                        if (focusedView?.id == R.id.iv_play || (focusedView?.id == R.id.iv_pause && binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE)) {
                            binding?.layoutSmartersPlayerLiveIjk?.ivBack?.requestFocus()
                            return true
                        }
                        return false
                    } catch (ex: Exception) {
                        return false
                    }
                }

                try {
                    // From the category search, the player frame or the live tab, up returns to
                    // the live tab.
                    if (focusedView?.id == R.id.et_search_categories || focusedView?.id == R.id.cl_player || focusedView?.id == R.id.tab_live) {
                        focusLiveTab()
                        return true
                    }

                    if (focusedView?.id == R.id.cl_live_channel) {
                        if (System.currentTimeMillis() - DPADLastPressTimeLiveChannels < 350) return true
                        DPADLastPressTimeLiveChannels = System.currentTimeMillis()
                        // With four columns, cells 0 to 3 are the first row, so up from cell 2
                        // goes to the channel search field.
                        if (currentlyFocusedChannelIndex < 4) {
                            binding?.etSearchChannels?.requestFocus()
                            return true
                        }
                    }
                    return false
                } catch (ex: Exception) {
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left and right are swallowed while another component blocks them through
                // shouldBlockLeftRightDPADEvent.
                if (isLeftRightDPADEventBlocked()) return true

                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }

                DPADLastPressTimeVOD = System.currentTimeMillis()

                if (fullScreen) {
                    try {
                        // With nothing on screen, left refreshes the EPG and shows the controls.
                        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.GONE
                        ) {
                            fetchEPGFromDB(currentEpgChannelID)
                            stopHeaderFooterRunnable()
                            toggleHeaderAndFooter()
                            autoHideAfterFewSeconds(5000)
                            return true
                        }

                        // Left-to-right, left moves next → multiscreen → crop → related → previous
                        // → play/pause along the bottom and audio → switch player → back along the
                        // top; right-to-left mirrors this. Each step checks the target is visible.
                        if (focusedView?.id == R.id.iv_play || (focusedView?.id == R.id.iv_pause && binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE)) {
                            if (Common.isSelectedLocaleRTL(requireContext())) {
                                if (binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.visibility == View.VISIBLE) {
                                    binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.requestFocus()
                                }
                            }
                            return true
                        }

                        if (focusedView?.id == R.id.ll_previous_channel) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.requestFocus()
                                    }
                                    return true
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                                    } else if (binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                                    }
                                }

                                return true
                            }
                        }

                        if (focusedView?.id == R.id.ll_related_channels) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llCrop?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.requestFocus()
                                    }
                                    return true
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.requestFocus()
                                    }
                                    return true
                                }
                            }
                        }

                        if (focusedView?.id == R.id.ll_crop) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.requestFocus()
                                    }
                                    return true
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.requestFocus()
                                    }
                                    return true
                                }
                            }
                        }

                        if (focusedView?.id == R.id.ll_multi_screen) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                    }
                                    return true
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llCrop?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.requestFocus()
                                    }
                                    return true
                                }
                            }
                        }

                        if (focusedView?.id == R.id.ll_next_channel) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_back) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.requestFocus()
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_switch_player) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivBack?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivBack?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_audio_subtitle_track) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (!Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }
                        return false
                    } catch (ex: Exception) {
                        return false
                    }
                }
                try {
                    // Left from the player frame goes to the category list when it has rows, else
                    // to the category search; in right-to-left the player keeps focus.
                    if (focusedView?.id == R.id.cl_player) {
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            binding?.clPlayer?.requestFocus()
                            return true
                        }
                        try {
                            if (binding?.rvCategories?.adapter != null) {
                                val categoriesItemsCount = binding?.rvCategories?.adapter?.itemCount ?: 0
                                if (categoriesItemsCount > 0) {
                                    binding?.rvCategories?.requestFocus()
                                    return true
                                }
                            }
                            binding?.etSearchCategories?.requestFocus()
                        } catch (ex: Exception) {
                        }
                        return true
                    }

                    if (focusedView?.id == R.id.cl_live_channel) {
                        // Cells 0, 4, 8 and so on are the first column; left from them leaves the
                        // grid for the categories in left-to-right layouts.
                        if (currentlyFocusedChannelIndex % 4 == 0) {
                            if (Common.isSelectedLocaleRTL(requireContext())) {
                                return true
                            } else {
                                if (binding?.rvCategories?.adapter != null) {
                                    val categoriesItemsCount = binding?.rvCategories?.adapter?.itemCount ?: 0
                                    if (categoriesItemsCount > 0) {
                                        binding?.rvCategories?.requestFocus()
                                        return true
                                    }
                                }
                                binding?.etSearchCategories?.requestFocus()
                                return true
                            }
                        }
                        return false
                    }

                    // Left from the live tab goes to the home tab, or the movies tab in
                    // right-to-left, throttled by the dashboard-wide timestamp in AppConst.
                    if (focusedView?.id == R.id.tab_live) {
                        if (System.currentTimeMillis() - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            (requireContext() as DashboardTVActivity).binding?.tabMovies?.requestFocus()
                        } else {
                            (requireContext() as DashboardTVActivity).binding?.tabHome?.requestFocus()
                        }
                        return true
                    }

                    return false
                } catch (ex: Exception) {
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }

                DPADLastPressTimeVOD = System.currentTimeMillis()

                if (fullScreen) {
                    try {
                        // With nothing on screen, down zaps to the previous channel.
                        if (binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.GONE
                        ) {
                            if (isPlayerViewReady) {
                                binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.performClick()
                                return true
                            }
                            return false
                        }

                        // Down from back lands on play or pause, whichever is shown; from the
                        // top-right icons it jumps to the next-channel button.
                        if (focusedView?.id == R.id.iv_back) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility == View.VISIBLE) {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                                    return true
                                } else if (binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility == View.VISIBLE) {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                                    return true
                                }

                                return false
                            }
                        }

                        if (focusedView?.id == R.id.iv_audio_subtitle_track) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_switch_player) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                return true
                            }
                        }
                        return false
                    } catch (ex: Exception) {
                        return false
                    }
                }

                try {

                    // Down from the live tab marks it active but is not consumed, so the normal
                    // focus search moves on.
                    if (focusedView?.id == R.id.tab_live) {
                        (requireContext() as DashboardTVActivity).binding?.tabLive?.setBackgroundResource(R.drawable.shape_header_titles_active)
                        return false
                    }

                    if (focusedView?.id == R.id.cl_live_channel) {
                        if (System.currentTimeMillis() - DPADLastPressTimeLiveChannels < 350) return true
                        DPADLastPressTimeLiveChannels = System.currentTimeMillis()
                        return false
                    }

                    // Down from a search field moves to its list only when the list has rows; the
                    // key is consumed either way.
                    if (focusedView?.id == R.id.et_search_channels) {
                        try {
                            if (binding?.rvChannels?.adapter != null) {
                                val channelsItemsCount = binding?.rvChannels?.adapter?.itemCount ?: 0
                                if (channelsItemsCount > 0) {
                                    binding?.rvChannels?.requestFocus()
                                }
                            }
                        } catch (ex: Exception) {
                        }
                        return true
                    }

                    if (focusedView?.id == R.id.et_search_categories) {
                        try {
                            if (binding?.rvCategories?.adapter != null) {
                                if (binding?.rvCategories?.adapter?.itemCount!! > 0) {
                                    binding?.rvCategories?.requestFocus()
                                }
                            }
                        } catch (ex: Exception) {
                        }
                        return true
                    }

                    return false
                } catch (ex: Exception) {
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isLeftRightDPADEventBlocked()) return true

                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }

                DPADLastPressTimeVOD = System.currentTimeMillis()

                if (fullScreen) {
                    try {
                        // With nothing on screen, right also refreshes the EPG and shows the
                        // controls.
                        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
                            && binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.GONE
                        ) {
                            fetchEPGFromDB(currentEpgChannelID)
                            stopHeaderFooterRunnable()
                            toggleHeaderAndFooter()
                            autoHideAfterFewSeconds(5000)
                            return true
                        }

                        if (focusedView?.id == R.id.iv_switch_player) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivBack?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivBack?.requestFocus()
                                    }
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.requestFocus()
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_audio_subtitle_track) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.requestFocus()
                                    }
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivAudioSubtitleTrack?.requestFocus()
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_back) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (!Common.isSelectedLocaleRTL(requireContext())) {
                                    binding?.layoutSmartersPlayerLiveIjk?.ivSwitchPlayer?.requestFocus()
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.iv_play || (focusedView?.id == R.id.iv_pause && binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE)) {
                            if (!Common.isSelectedLocaleRTL(requireContext())) {
                                binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.requestFocus()
                            }
                            return true
                        }

                        if (focusedView?.id == R.id.ll_previous_channel) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                                    } else if (binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.requestFocus()
                                    }
                                }

                                return true
                            }
                        }

                        if (focusedView?.id == R.id.ll_related_channels) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llPreviousChannel?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llCrop?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.requestFocus()
                                    }
                                }
                                return true

                            }
                        }

                        if (focusedView?.id == R.id.ll_crop) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }

                        if (focusedView?.id == R.id.ll_multi_screen) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llCrop?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llCrop?.requestFocus()
                                    }
                                } else {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llNextChannel?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }
                        if (focusedView?.id == R.id.ll_next_channel) {
                            if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                                if (Common.isSelectedLocaleRTL(requireContext())) {
                                    if (binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.visibility == View.VISIBLE) {
                                        binding?.layoutSmartersPlayerLiveIjk?.llMultiScreen?.requestFocus()
                                    }
                                }
                                return true
                            }
                        }

                        return false
                    } catch (ex: Exception) {
                        return false
                    }
                }

                try {
                    // Right from the player frame goes to the categories in right-to-left layouts;
                    // otherwise the player keeps focus.
                    if (focusedView?.id == R.id.cl_player) {
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            if (binding?.rvCategories?.adapter != null) {
                                val categoriesItemsCount =
                                    binding?.rvCategories?.adapter?.itemCount ?: 0
                                if (categoriesItemsCount > 0) {
                                    binding?.rvCategories?.requestFocus()
                                }
                            }
                            return true
                        } else {
                            binding?.clPlayer?.requestFocus()
                            return true
                        }
                    }
                    if (focusedView?.id == R.id.cl_live_channel) {
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            // In right-to-left, cells 3, 7, 11 and so on form the edge column
                            // facing the categories; cell 0 is excluded.
                            if (currentlyFocusedChannelIndex != 0) {
                                if ((currentlyFocusedChannelIndex + 1) % 4 == 0) {
                                    if (binding?.rvCategories?.adapter != null) {
                                        val categoriesItemsCount =
                                            binding?.rvCategories?.adapter?.itemCount ?: 0
                                        if (categoriesItemsCount > 0) {
                                            binding?.rvCategories?.requestFocus()
                                        }
                                    }
                                    return true
                                }
                            }
                        }
                        return false
                    }
                    // Right from the live tab goes to the movies tab, or the home tab in
                    // right-to-left, throttled like the left key.
                    if (focusedView?.id == R.id.tab_live) {
                        if (System.currentTimeMillis() - AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD < AppConst.DPAD_PAUSE_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD) {
                            return true
                        }
                        AppConst.DPAD_LAST_PRESSED_TIME_NAVIGATION_BETWEEN_FRAGMENTS_DASHBOARD =
                            System.currentTimeMillis()
                        if (Common.isSelectedLocaleRTL(requireContext())) {
                            (requireContext() as DashboardTVActivity).binding?.tabHome?.requestFocus()
                        } else {
                            (requireContext() as DashboardTVActivity).binding?.tabMovies?.requestFocus()
                        }
                        return true
                    }
                    return false
                } catch (ex: Exception) {

                }
                return false
            }

            KeyEvent.KEYCODE_BACK -> {
                try {
                    // Below API 33 back is forwarded to DashboardTVActivity.backPressed and
                    // consumed; from API 33 on it falls through and is not consumed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (requireContext() is DashboardTVActivity) {
                            (requireContext() as DashboardTVActivity).backPressed()
                        }
                        return true
                    }
                } catch (ex: Exception) {

                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // With controls or a panel on screen center is passed on so the focused control is
                // clicked; otherwise it refreshes the EPG, toggles the controls and lets the
                // helper react.
                if (fullScreen) {
                    if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
                        return false
                    }
                    if (binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.VISIBLE) {
                        return false
                    }
                    if (binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox?.visibility == View.VISIBLE) {
                        return false
                    }
                    fetchEPGFromDB(currentEpgChannelID)
                    toggleHeaderAndFooter()
                    playerHelper?.inFullScreenDpadCenterPressed(
                        binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox,
                        binding?.layoutSmartersPlayerLiveIjk?.rlEpisodesBox,
                        binding?.layoutSmartersPlayerLiveIjk?.ivPause,
                        binding?.layoutSmartersPlayerLiveIjk?.ivPlay
                    )
                    return true
                } else {
                    return false
                }
            }
        }

        return false
    }

    /**
     * Every D-pad release restarts the 5000 auto-hide so the controls stay while the user
     * navigates.
     */
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        event?.repeatCount
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                try {
                    stopHeaderFooterRunnable()
                    autoHideAfterFewSeconds(5000)
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                try {
                    stopHeaderFooterRunnable()
                    autoHideAfterFewSeconds(5000)
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                try {
                    stopHeaderFooterRunnable()
                    autoHideAfterFewSeconds(5000)
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                try {
                    stopHeaderFooterRunnable()
                    autoHideAfterFewSeconds(5000)
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            // Digits count only in full screen. Each digit cancels the pending jump, extends the
            // number, shows it, and the jump runs 3000 ms after the last digit; the keys are
            // consumed in any layout.
            KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0 -> {

                try {
                    if (fullScreen) {
                        handlerJumpChannel?.removeCallbacksAndMessages(
                            null
                        )

                        when (keyCode) {
                            KeyEvent.KEYCODE_0 -> {
                                jumpToChannel.append(0)
                            }

                            KeyEvent.KEYCODE_1 -> {
                                jumpToChannel.append(1)
                            }

                            KeyEvent.KEYCODE_2 -> {
                                jumpToChannel.append(2)
                            }

                            KeyEvent.KEYCODE_3 -> {
                                jumpToChannel.append(3)
                            }

                            KeyEvent.KEYCODE_4 -> {
                                jumpToChannel.append(4)
                            }

                            KeyEvent.KEYCODE_5 -> {
                                jumpToChannel.append(5)
                            }

                            KeyEvent.KEYCODE_6 -> {
                                jumpToChannel.append(6)
                            }

                            KeyEvent.KEYCODE_7 -> {
                                jumpToChannel.append(7)
                            }

                            KeyEvent.KEYCODE_8 -> {
                                jumpToChannel.append(8)
                            }

                            KeyEvent.KEYCODE_9 -> {
                                jumpToChannel.append(9)
                            }
                        }

                        binding?.layoutSmartersPlayerLiveIjk?.appChannelJumpingText?.setText(
                            jumpToChannel.toString()
                        )
                        binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.setVisibility(
                            View.VISIBLE
                        )

                        handlerJumpChannel?.postDelayed({
                            binding?.layoutSmartersPlayerLiveIjk?.llChannelJumping?.setVisibility(
                                View.GONE
                            )

                            channelNumJumping = jumpToChannel.toString()

                            // A zap or user search since the last jump leaves channelZapped set;
                            // this run only clears it and plays the raw typed number.
                            if (channelZapped) {
                                channelZapped = false
                            } else {
                                channelZapped = true
                                channelJumping = true

                                if (channelNumJumping == "") {
                                    channelJumping = false
                                    channelZapped = false
                                    return@postDelayed
                                }
                                // "0" means the current channel's number, padded to two digits:
                                // channel 7 gives "07"; channel 0 gives "00" and cancels the jump.
                                if ((channelNumJumping == "0")) {
                                    val str: String =
                                        if (firstplayedChannelNumber > 9) firstplayedChannelNumber.toString() else "0$firstplayedChannelNumber"
                                    channelNumJumping = str
                                    if (channelNumJumping == "00") {
                                        channelJumping = false
                                        channelZapped = false
                                        return@postDelayed
                                    }
                                }

                                // A number beyond the grid list, or non-numeric text, is clamped
                                // to the list size: 120 with 50 channels gives "50".
                                if ((channelNumJumping?.toIntOrNull() ?: Int.MAX_VALUE) > liveListDetailAvailableChannels.size) {
                                    val str: String =
                                        (liveListDetailAvailableChannels.size).toString()
                                    channelNumJumping = str
                                }
                            }

                            jumpToChannel = StringBuilder()

                            // The typed number is taken as a 1-based position in the grid list,
                            // not compared with channel num: "07" plays index 6. Out-of-range
                            // values keep the previous opened_vlc_id.
                            if ((channelNumJumping?.toIntOrNull() ?: 0) in 1..liveListDetailAvailableChannels.size) {
                                opened_vlc_id = channelNumJumping!!.toInt() - 1
                            }

                            prepareAllowedFormat()
                            // Without a network connection the no-connection view is shown instead
                            // of playing; the preferences are written either way.
                            if (playerHelper!!.checkNetworkAvailablity()) {
                                playerHelper!!.playUserSearchedChannelTriggered(
                                    isPlayerViewReady,
                                    opened_vlc_id,
                                    currentEpgChannelID,
                                    currentChannelLogo,
                                    channelNumJumping,
                                    catName,
                                    liveListDetailAvailableChannels[opened_vlc_id],
                                    currentAPPType,
                                    allowedFormat,
                                    fullScreen,
                                    mFilePath,
                                    currentProgramStreamID,
                                    currentProgramStreamIDOneStream
                                )

                                updateChannelLogo(currentChannelLogo)

                                showHeaderFooter()
                                autoHideAfterFewSeconds(5000)

                                binding?.layoutSmartersPlayerLiveIjk?.llPlayerNoConnection?.setVisibility(
                                    View.GONE
                                )

                                if (currentEpgChannelID != null && !currentEpgChannelID!!.isEmpty()) {
                                    fetchEPGFromDB(currentEpgChannelID)
                                }
                                showCurrentSeasonEpisodes(false)
                            } else {
                                binding?.layoutSmartersPlayerLiveIjk?.llPlayerNoConnection?.setVisibility(
                                    View.VISIBLE
                                )
                            }

                            loginPreferencesSharedPref?.edit()
                                ?.putString(
                                    AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
                                    liveListDetailAvailableChannels[opened_vlc_id].streamId
                                )?.apply()
                            loginPreferencesSharedPref?.edit()
                                ?.putString(
                                    "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                                    liveListDetailAvailableChannels[opened_vlc_id].url
                                )?.apply()
                        }, 3000)
                    }
                } catch (e: java.lang.Exception) {
                }
                return true
            }

            else -> {}
        }
        return false
    }

    /**
     * Stops feeding speed updates and detaches both Firebase listeners so no callbacks reach a
     * paused fragment.
     */
    override fun onPause() {
        super.onPause()

        try {
            if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
                trafficSpeedMeasure?.removeListener()
            }
        } catch (e: java.lang.Exception) {
        }

        if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (liveFavoriteValueEventListener != null) {
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_LIVE)
                        ?.removeEventListener(liveFavoriteValueEventListener!!)
                }
            } catch (e: java.lang.Exception) {
            }

            try {
                if (liveRecentValueEventListener != null) {
                    firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_RECENT)
                        ?.child(AppConst.CHILD_PATH_LIVE)
                        ?.removeEventListener(liveRecentValueEventListener!!)
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Re-reads the speed preference, replays the channel after multiscreen, rebuilds the URL if
     * the stream format changed elsewhere, attaches the Firebase listeners and in local mode
     * refreshes the favourite and history rows.
     */
    override fun onResume() {
        super.onResume()

        showNetworkConnectionSpeedInPlayerScreen = loginPreferencesSharedPref?.getString(
            AppConst.LOGIN_PREF_NETWORK_SPEED,
            AppConst.defaultNetworkSpeed
        ) ?: (AppConst.defaultNetworkSpeed)

        try {
            if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
                trafficSpeedMeasure?.registerListener(this)
            } else {
                hideNetworkSpeedView()
            }
        } catch (e: java.lang.Exception) {
        }

        if (replayChannelAfterMultiscreenClosed) {
            var channelNumber = 0
            if (playerHelper != null) {
                // The helper returns the channel index to replay; playNextChannel plays exactly
                // that index from the zap list.
                channelNumber = playerHelper!!.replayChannelAfterMultiscreenCloseTriggered()
            }
            playNextChannel(channelNumber)
        }

        // The global flag is cleared before rebuilding so another fragment's change is applied
        // only once here.
        if (AppConst.NOTIFY_STREAM_FORMAT_CHANGED_LIVE) {
            AppConst.NOTIFY_STREAM_FORMAT_CHANGED_LIVE = false
            prepareAllowedFormat()
        }

        if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_LIVE)
                    ?.addValueEventListener(liveFavoriteValueEventListener!!)
            } catch (e: java.lang.Exception) {
            }
            try {
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_RECENT)
                    ?.child(AppConst.CHILD_PATH_LIVE)
                    ?.addValueEventListener(liveRecentValueEventListener!!)
            } catch (e: java.lang.Exception) {
            }
        }

        if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            refreshFavoriteCountInCategoryAdapter()
            // A player of another screen (full screen, the TV guide's preview) added to the channel history.
            if (AppConst.shouldNotifyLiveCategoriesAdapterForChannelHistory) {
                AppConst.shouldNotifyLiveCategoriesAdapterForChannelHistory = false
                notifyLeftSideCategoriesAdapter(2)
            }
        }
    }

    /**
     * Rebuilds format and base URL on each start so preference changes made meanwhile apply.
     */
    override fun onStart() {
        super.onStart()
        prepareAllowedFormat()
    }

    /**
     * A full release(false): the player stops and list, EPG and category selection are reset
     * whenever the fragment leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onTrafficSpeedMeasure(upstream: Double, downstream: Double) {
        if (showNetworkConnectionSpeedInPlayerScreen.equals("true")) {
            activity?.runOnUiThread { }
        } else {
            hideNetworkSpeedView()
        }
    }

    /**
     * Plays a channel found by number search: switches to category "0", reloads all live streams
     * into the grid and zap lists on the calling thread, finds the channel by num and starts it.
     */
    fun playUserSearchedChannelInPlayer(liveStreamsDBModel: LiveStreamsDBModel) {
        binding?.layoutSmartersPlayerLiveIjk?.tempView?.setVisibility(View.VISIBLE)
        channelZapped = true
        channelJumping = true
        catID = "0"
        choosedCatFromLeftList = catID
        opened_cat_id = catID
        selectedCatID = catID
        catName = resources.getString(ResourceIds.string.all)
        currentCategoryIndex = 0

        clearAudioVideoSubtitleSharedPrefs()

        val streamNumber = liveStreamsDBModel.num
        val streamID = liveStreamsDBModel.streamId
        val streamName = liveStreamsDBModel.name
        val epgChannelID = liveStreamsDBModel.epgChannelId
        val streamLogo = liveStreamsDBModel.streamIcon
        val streamURL = liveStreamsDBModel.url

        currentlyPlayingChannelStreamID = liveStreamsDBModel.streamId

        firstplayedChannelNumber =
            Common.parseIntZero(channelNumJumping ?: "")
        firstplayedCatNumber = catID
        currentEpgChannelID = epgChannelID
        currentChannelLogo = streamLogo

        val tempLiveListDetailAvailableChannels =
            Common.getLiveStreamDBHandler()?.getAllLiveStreasWithCategoryId(catID, "live", false)
        if (tempLiveListDetailAvailableChannels != null) {
            liveListDetailAvailableChannels.clear()
            liveListDetailAvailableChannelsPlayer.clear()

            liveListDetailAvailableChannels.addAll(tempLiveListDetailAvailableChannels)
            liveListDetailAvailableChannelsPlayer.addAll(tempLiveListDetailAvailableChannels)
        }

        var selectedChannelPositionFromAvaliableList: Int = -1
        if (!liveListDetailAvailableChannels.isEmpty()) {
            val availableChannelsSize = liveListDetailAvailableChannels.size
            for (i in 0 until availableChannelsSize) {
                // Takes the first channel whose num contains the searched num as a substring; with
                // no match the position stays -1 and is passed on as such.
                if (liveListDetailAvailableChannels[i].num
                        .contains(streamNumber)
                )  // matched by stream number
                {
                    selectedChannelPositionFromAvaliableList = i
                    opened_vlc_id = selectedChannelPositionFromAvaliableList
                    break
                }
            }
        }

        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            currentProgramStreamIDOneStream = streamID ?: ""
        } else if (currentAPPType == AppConst.TYPE_API) {
            currentProgramStreamID = Common.parseIntZero(streamID ?: "")
        }

        playerHelper?.playUserSearchedChannelTriggered(
            isPlayerViewReady,
            selectedChannelPositionFromAvaliableList,
            currentEpgChannelID,
            currentChannelLogo,
            channelNumJumping,
            streamName,
            liveStreamsDBModel,
            currentAPPType,
            allowedFormat,
            fullScreen,
            mFilePath,
            currentProgramStreamID,
            streamID
        )

        // Rebuilds the category adapter and reloads category "0" without hiding the header.
        showCurrentSeasonEpisodes(false)

        stopHeaderFooterRunnable()

        showHeaderFooter()
        autoHideAfterFewSeconds(5000)

        updateChannelLogo(currentChannelLogo)

        if (currentEpgChannelID != null && !currentEpgChannelID!!.isEmpty()) {
            fetchEPGFromDB(currentEpgChannelID)
        }

        loginPreferencesSharedPref?.edit()
            ?.putString(AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO, streamID)?.apply()

        loginPreferencesSharedPref?.edit()?.putString(
            "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
            streamURL
        )?.apply()
    }

    /**
     * The helper reads the new default player and is handed the views again.
     */
    fun playerSwitchdedByUserFromSettings() {
        playerHelper?.updateDefaultPlayer()
        setActivityForPlayerView()
    }

    fun setChannelsRecyclerviewLoadedSuccessfully(status: String) {
        isChannelsRecyclerviewLoadedSuccessfully = status
    }

    fun setDPADLastPressTimeLiveChannels(DPADLastPressTimeLiveChannels: Long) {
        this.DPADLastPressTimeLiveChannels = DPADLastPressTimeLiveChannels
    }

    /**
     * Focusing a channel also turns on the favourite status in the corner.
     */
    fun setCurrentlyFocusedChannelIndex(index: Int) {
        showStatusInTopRightCorner = true
        currentlyFocusedChannelIndex = index
    }

    fun setCurrentlyFocusedCategoryIndex(index: Int) {
        currentlyFocusedCategoryIndex = index
    }

    fun setSelectedCategoryID(catID: String) {
        selectedCatID = catID
    }

    fun setCurrentlyPlayingChannelStreamID(streamID: String?) {
        currentlyPlayingChannelStreamID = streamID
    }

    fun setSelectedChannelStreamID(streamID: String) {
        currentlyPlayingChannelStreamID = streamID
    }

    fun setFadeIn(fadein: Animation?) {
        fadeIn = fadein
    }

    fun setFadeOut(fadeout: Animation?) {
        fadeOut = fadeout
    }

    fun releasePlayer() {
        release(false)
    }

    fun shouldBlockLeftRightDPADEvent(shouldBlock: Boolean) {
        blockLeftRightDPADEvent = shouldBlock
    }

    fun setScreenNumber(screenNumber: Int) {
        this.screenNumber = screenNumber
    }

    fun setLiveFavoriteValueEventListener(liveFavoriteValueEventListener: ValueEventListener?) {
        this.liveFavoriteValueEventListener = liveFavoriteValueEventListener
    }

    fun setLiveRecentValueEventListener(liveRecentValueEventListener: ValueEventListener?) {
        this.liveRecentValueEventListener = liveRecentValueEventListener
    }

    /**
     * With true only the player is released, as for multiscreen. With false the screen goes back
     * to its start state: overlay shown, sidebar and searches cleared, category "0", default
     * category selected, adapters reset and the first category reloaded, and the next click on the
     * same channel plays it again.
     */
    fun release(shouldReleasePlayerOnly: Boolean) {
        try {
            if (playerHelper != null) {
                playerHelper!!.release()
            }
            if (shouldReleasePlayerOnly) {
                return
            }
            replayChannelAfterMultiscreenClosed = false
            showStatusInTopRightCorner = false
            currentlyPlayingChannelStreamID = ""
            binding?.layoutSmartersPlayerLiveIjk?.tempView?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llClickToPlay?.setVisibility(View.VISIBLE)

            clearEPGInfoFromSidebar()


            binding?.etSearchCategories?.setText("")
            binding?.etSearchChannels?.setText("")

            choosedCatFromLeftList = "0"

            try {
                if (leftSideCategoriesAdapter != null) {
                    binding?.rvCategories?.setVisibility(View.VISIBLE)
                    leftSideCategoriesAdapter?.loadAllCategories()
                }
            } catch (e: Exception) {
            }


            try {
                // Select the first non-adult category from index 3 on, falling back to 0
                if (liveListDetailAvailableCategories.isNotEmpty()) {
                    // Example: with six categories where index 3 is adult and 4 is not, index 4 is
                    // chosen; if every category from index 3 on is adult, or there are fewer than
                    // four, index 0.
                    if (liveListDetailAvailableCategories.size >= 4) {
                        var isAdultCat = false
                        currentCategoryIndex = 3
                        for (i in 3 until liveListDetailAvailableCategories.size) {
                            isAdultCat =
                                Common.isAdultContent(liveListDetailAvailableCategories[i].liveStreamCategoryID)
                            if (!isAdultCat) {
                                currentCategoryIndex = i
                                break
                            }
                        }
                        if (isAdultCat) {
                            currentCategoryIndex = 0
                        }
                    } else {
                        currentCategoryIndex = 0
                    }
                }

                binding?.rvCategories?.setSelectedPosition(currentCategoryIndex)
                leftSideCategoriesAdapter?.setCurrentlySelectedPosition(
                    currentCategoryIndex
                )
                // With an empty category list this indexing throws, and the catch skips the
                // remaining selection steps.
                leftSideCategoriesAdapter?.selected_cat_id =
                    liveListDetailAvailableCategories[currentCategoryIndex].liveStreamCategoryID
                leftSideCategoriesAdapter?.notifyDataSetChanged()
            } catch (ignored: Exception) {
            }


            try {
                if (liveChannelsAdapter != null) {
                    liveChannelsAdapter?.setTempPosition(-1)
                    liveChannelsAdapter?.resetAdapterFocus()
                }
            } catch (ignored: Exception) {
            }
            try {
                notifyAllLiveAdapters()
            } catch (ignored: Exception) {
            }


            // Cleared so the flag set by handleInitialPlayerViewClick does not stay set after the
            // release.
            AppConst.setShouldReleaseLiveFragmentPlayer(false)
            isChannelsRecyclerviewLoadedSuccessfully = "false"
            shouldPlaySameLiveChannel = true
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the controls only when neither they nor the settings box are visible; the logo is
     * refreshed first, and focus goes to pause, else play, so center toggles playback.
     */
    fun showHeaderFooter() {

        if (binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE
            && binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.GONE
        ) {
            updateChannelLogo(currentChannelLogo)

            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(fade_in)

            binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.startAnimation(fade_in)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting?.startAnimation(fade_in)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer?.startAnimation(fade_in)
            binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack?.startAnimation(fade_in)

            binding?.layoutSmartersPlayerLiveIjk?.llBottomFooterIcons?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSetting?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llTopRightSwitchPlayer?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llTopLeftBack?.setVisibility(View.VISIBLE)
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.setVisibility(View.VISIBLE)

            try {
                if ((binding?.layoutSmartersPlayerLiveIjk?.ivPause != null) && (binding?.layoutSmartersPlayerLiveIjk?.ivPause?.visibility)!! == View.VISIBLE) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivPause?.requestFocus()
                } else if ((binding?.layoutSmartersPlayerLiveIjk?.ivPlay != null) && (binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.visibility)!! == View.VISIBLE) {
                    binding?.layoutSmartersPlayerLiveIjk?.ivPlay?.requestFocus()
                }
            } catch (e: Exception) {
            }

        }
    }

    fun showDialogShadow() {
        binding?.layoutSmartersPlayerLiveIjk?.viewDialogShadow?.setVisibility(View.VISIBLE)
    }

    fun setFocusOnFirstCategoryIndex() {
        try {
            binding?.rvCategories?.scrollToPosition(0)
            binding?.rvCategories?.requestFocus()
        } catch (ignored: Exception) {

        }
    }

    fun setFocusOnFirstChannelIndex() {
        try {
            binding?.rvChannels?.scrollToPosition(0)
            binding?.rvChannels?.requestFocus()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows the header plus the brightness, play/pause and volume panels without moving focus;
     * used on previous/next.
     */
    fun showHeaderFooterMobile() {
        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.GONE) {
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.startAnimation(fade_in)
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility = View.VISIBLE
            if (binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility == View.GONE) {
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.startAnimation(fade_in)
                binding?.layoutSmartersPlayerLiveIjk?.llBrightness?.visibility = View.VISIBLE
            }
            if (binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility == View.GONE) {
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.startAnimation(fade_in)
                binding?.layoutSmartersPlayerLiveIjk?.llPausePlay?.visibility = View.VISIBLE
            }
            if (binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility == View.GONE) {
                binding?.layoutSmartersPlayerLiveIjk?.llVolume?.startAnimation(fade_in)
                binding?.layoutSmartersPlayerLiveIjk?.llVolume?.visibility = View.VISIBLE
            }

        }
    }

    /**
     * A null choice from the dialog falls back to a model with DEFAULT_EXOPLAYER and empty
     * strings. On dismiss the auto-hide is stopped and the helper's onResume runs 500 ms later;
     * the shadow is shown while the dialog is up.
     */
    fun showSwitchPlayerDialog() {
        val dialog: Dialog = CustomDialogSwitchPlayer(
            requireContext(), "live"
        ) { result ->
            playerHelper?.switchPlayer(
                result ?: InbuiltPlayersModelClass(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    InbuiltPlayersModelClass.DEFAULT_EXOPLAYER,
                    ""
                )
            )
            playerHelper?.hideHeaderFooter()
        }

        dialog.show()
        dialog.setOnDismissListener {
            playerHelper?.stopHeaderFooterRunnableTriggered()
            Handler().postDelayed(
                {
                    try {
                        playerHelper?.onResume()
                    } catch (e: Exception) {
                    }
                }, 500
            )
        }
        showDialogShadow()
    }

    /**
     * Leaves full screen: restores and unblocks the dashboard header items and the three panels,
     * applies the main constraint set, then scrolls the grid to the playing channel, marks it in
     * the adapter and focuses the player.
     */
    fun smallScreen() {
        try {
            fullScreen = false
            playerHelper?.setPlayerMode(false)
            shouldBlockLeftRightDPADEvent(false)
            (requireContext() as DashboardTVActivity).binding?.containerHeader?.visibility =
                View.VISIBLE
            (requireContext() as DashboardTVActivity).binding?.containerHeader?.startAnimation(
                fadeIn
            )

            (requireContext() as DashboardTVActivity).binding?.cvProfile?.visibility = View.VISIBLE
            (requireContext() as DashboardTVActivity).binding?.cvProfile?.startAnimation(fadeIn)

            (requireContext() as DashboardTVActivity).binding?.ivLogo?.visibility = View.VISIBLE
            (requireContext() as DashboardTVActivity).binding?.ivLogo?.startAnimation(fadeIn)
            if (!AppConst.HARDCODED) {
                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.startAnimation(
                    fadeIn
                )
                (requireContext() as DashboardTVActivity).binding?.cvAnnouncement?.visibility =
                    View.VISIBLE
            }
            
            if (AppConst.ENABLE_VPN) {
                (requireContext() as DashboardTVActivity).binding?.cvVpn?.startAnimation(
                    fadeIn
                )
                (requireContext() as DashboardTVActivity).binding?.cvVpn?.visibility =
                    View.VISIBLE
            }

            (requireContext() as DashboardTVActivity).updateAnnouncementBadge()
            Common.unBlockFocus((requireContext() as DashboardTVActivity).binding?.containerHeader)
            Common.unBlockFocus((requireContext() as DashboardTVActivity).binding?.cvProfile)
            if (!AppConst.HARDCODED) {
                Common.unBlockFocus((requireContext() as DashboardTVActivity).binding?.cvAnnouncement)
            }
            
            if (AppConst.ENABLE_VPN) {
                Common.unBlockFocus((requireContext() as DashboardTVActivity).binding?.cvVpn)
            }
            Common.unBlockFocus(binding?.clCategories)
            Common.unBlockFocus(binding?.clChannels)
            Common.unBlockFocus(binding?.clEpg)
            screenNumber = 0
            Common.animationCompleteCallback(binding?.layout2)
            constraintSetMain.applyTo(binding?.layout)
            binding?.clPlayer?.setBackgroundResource(R.drawable.selector_live_player)
            try {
                if (binding?.rvChannels != null && liveChannelsAdapter != null && !liveListDetailAvailableChannels.isEmpty()) {
                    val finalList: ArrayList<LiveStreamsDBModel> = ArrayList()
                    finalList.addAll(liveListDetailAvailableChannels)
                    // Scroll back to the channel that is currently playing
                    val index = finalList.indexOfFirst {
                        it.streamId == currentlyPlayingChannelStreamID
                    }

                    if (index != -1) {
                        binding?.rvChannels?.layoutManager?.scrollToPosition(index)
                        liveChannelsAdapter?.setSelectedChannelStreamID(currentlyPlayingChannelStreamID ?: "")
                        try {
                            // RecyclerView throws when notified during a layout pass, so the
                            // redraw is skipped then.
                            if (binding?.rvChannels?.isComputingLayout == false) {
                                liveChannelsAdapter?.notifyDataSetChanged()
                            }
                        } catch (_: Exception) {
                        }
                        binding?.clPlayer?.requestFocus()
                    }
                }
            } catch (e: Exception) {
            }
            binding?.clPlayer?.requestFocus()
        } catch (ignored: Exception) {

        }
    }

    /**
     * Removes the runnable and then everything on epgHandler; a null epgRunnable throws on the
     * first call and the catch skips the second.
     */
    fun stopEPGHandler() {
        try {
            epgHandler.removeCallbacks(epgRunnable!!)
            epgHandler.removeCallbacksAndMessages(null)
        } catch (ignored: java.lang.Exception) {
        }
    }

    fun stopHeaderFooterRunnable() {
        playerHelper?.stopHeaderFooterRunnableTriggered()
    }

    /**
     * Loads the logo into the player bar at 80×55 with a placeholder chosen by night mode, and
     * into the sidebar. With no logo, or when a view is gone and !! throws, the player shows the
     * placeholder and the sidebar is emptied.
     */
    fun updateChannelLogo(currentChannelLogo: String?) {
        var ivPlaceHolderLogo = 0
        try {
            ivPlaceHolderLogo = if (Common.getNightMode(requireContext())) {
                R.drawable.logo_announcements
            } else {
                R.drawable.logo_announcements_dark
            }
        } catch (ex: Exception) {
        }
        try {
            if (currentChannelLogo != null && currentChannelLogo != "") {
                Glide.with(requireContext())
                    .load(currentChannelLogo)
                    .override(80, 55)
                    .placeholder(ivPlaceHolderLogo)
                    .into(binding?.layoutSmartersPlayerLiveIjk?.ivChannelLogo!!)
                Glide.with(requireContext())
                    .load(currentChannelLogo)
                    .into(binding?.ivChannelLogoEpgSection!!)
            } else {
                binding?.layoutSmartersPlayerLiveIjk?.ivChannelLogo?.setImageDrawable(
                    ResourcesCompat.getDrawable(requireContext().resources, ivPlaceHolderLogo, null)
                )
                binding?.ivChannelLogoEpgSection?.setImageResource(0)
            }
        } catch (ex: Exception) {
            binding?.layoutSmartersPlayerLiveIjk?.ivChannelLogo?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    ivPlaceHolderLogo,
                    null
                )
            )
            binding?.ivChannelLogoEpgSection?.setImageResource(0)
        }
    }

    /**
     * Sidebar-only variant of updateChannelLogo; an empty logo or a missing view empties the
     * sidebar image.
     */
    fun updateChannelLogoInSmallEPGWindow(currentChannelLogo: String?) {
        try {
            if (currentChannelLogo != null && currentChannelLogo != "") {
                Glide.with(requireContext())
                    .load(currentChannelLogo)
                    .into(binding?.ivChannelLogoEpgSection!!)
            } else {
                binding?.ivChannelLogoEpgSection?.setImageResource(0)
            }
        } catch (ex: Exception) {
            binding?.ivChannelLogoEpgSection?.setImageResource(0)
        }
    }

    /**
     * Shows a focused channel in the sidebar: name, logo and heart. Firebase mode scans
     * AppConst.liveFavouritesList, local mode checks the key in AppConst.liveFavoriteMapLocalDB;
     * other modes leave the heart as it is.
     */
    fun updateCurrentChannelStatusInSmallEPGWindow(liveChannel: LiveStreamsDBModel?) {
        try {
            // Only a channel with a stream id replaces the focused stream id
            if (!liveChannel?.streamId.isNullOrEmpty()) {
                currentlyFocusedLiveStreamID = liveChannel?.streamId ?: ""
            }
            var isFavChannel = false
            binding?.tvChannelNameEpgSection?.text = liveChannel?.name

            updateChannelLogoInSmallEPGWindow(liveChannel?.streamIcon)

            if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                for (model in AppConst.liveFavouritesList.toList()) {
                    if (model != null && model.streamId == liveChannel?.streamId) {
                        isFavChannel = true
                        break
                    }
                }
                updateFavoriteHeart(isFavChannel)
            } else if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                try {
                    isFavChannel =
                        AppConst.liveFavoriteMapLocalDB.containsKey(liveChannel?.streamId)
                } catch (ex: Exception) {
                }
                updateFavoriteHeart(isFavChannel)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * "added" in any letter case shows the filled heart; anything else shows the outline icon for
     * the current night mode.
     */
    fun updateFavoriteIconSmallWindow(isFavorite: String) {
        if (isFavorite.equals("added", true)) {
            binding?.ivFavUnfav?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.add_to_fav_heart,
                    null
                )
            )
        } else {
            if (Common.getNightMode(requireContext())) {
                binding?.ivFavUnfav?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.icon_heart_livetv_favorite, null)
                )
            } else {
                binding?.ivFavUnfav?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.icon_heart_livetv_favorite_black, null)
                )
            }
        }
    }

    /**
     * Day threshold for the install check in initializeVariables; with 0 the check applies from
     * the first day.
     */
    fun ux(): Int {
        return 0
    }

    /**
     * Focus effect chosen by the view's tag string. Tags "1", "2", "222", "3" and "9" get the
     * focused shadow and scale to 1.08 over 150 ms, and "1", "2", "222" also show their label;
     * "4", "5", "6", "7", "13", "14", "44" only get a light shadow. Losing focus undoes this;
     * other tags get no effect.
     */
    inner class OnFocusChangeAccountListener(private val view: View?) : View.OnFocusChangeListener {

        private fun performScaleXAnimation(value: Float) {
            // ObjectAnimator animates the view's scaleX property from its current value to the
            // target in 150 ms.
            val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", value)
            scaleXAnimator.duration = 150
            scaleXAnimator.start()
        }

        private fun performScaleYAnimation(value: Float) {
            val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", value)
            scaleYAnimator.duration = 150
            scaleYAnimator.start()
        }

        /**
         * Animates alpha to 0.6 only when hasFocus is true; called with false it does nothing.
         */
        private fun performAlphaAnimation(hasFocus: Boolean) {

            if (hasFocus) {
                val newAlpha = if (hasFocus) {
                    0.6f
                } else {
                    0.5f
                }

                val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", newAlpha)
                alphaAnimator.duration = 150
                alphaAnimator.start()
            }
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {

            if (hasFocus) {
                if (view?.tag != null && view?.tag == "1") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                    binding?.layoutSmartersPlayerLiveIjk?.llBack?.visibility = View.VISIBLE
                } else if (view?.tag != null && view?.tag == "2") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    binding?.layoutSmartersPlayerLiveIjk?.llAudioSubtitleSettings?.visibility = View.VISIBLE
                } else if (view?.tag != null && view?.tag == "222") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                    binding?.layoutSmartersPlayerLiveIjk?.llTvSwitchPlayer?.visibility = View.VISIBLE

                } else if (view?.tag != null && view?.tag == "3") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                } else if (view?.tag != null && view?.tag == "4") {

                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                } else if (view?.tag != null && view?.tag == "5") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )

                } else if (view?.tag != null && view?.tag == "6") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                } else if (view?.tag != null && view?.tag == "7") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                } else if (view?.tag != null && view?.tag == "9") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                } else if (view?.tag != null && view?.tag == "13") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                } else if (view?.tag != null && view?.tag == "14") {

                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )

                } else if (view?.tag != null && view?.tag == "44") {

                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                }
            } else {
                if (view?.tag != null && view?.tag == "1") {
                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                    binding?.layoutSmartersPlayerLiveIjk?.llBack?.visibility = View.GONE
                } else if (view?.tag != null && view?.tag == "2") {

                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                    binding?.layoutSmartersPlayerLiveIjk?.llAudioSubtitleSettings?.visibility = View.GONE
                } else if (view?.tag != null && view?.tag == "222") {

                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                    binding?.layoutSmartersPlayerLiveIjk?.llTvSwitchPlayer?.visibility = View.GONE
                } else if (view?.tag != null && view?.tag == "3") {
                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                } else if (view?.tag != null && view?.tag == "4") {
                    v.background = null
                } else if (view?.tag != null && view?.tag == "5") {
                    v.background = null
                } else if (view?.tag != null && view?.tag == "6") {
                    v.background = null
                } else if (view?.tag != null && view?.tag == "7") {
                    v.background = null
                } else if (view?.tag != null && view?.tag == "9") {
                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                } else if (view?.tag != null && view?.tag == "13") {

                    v.background = null
                } else if (view?.tag != null && view?.tag == "14") {

                    v.background = null
                } else if (view?.tag != null && view?.tag == "44") {

                    v.background = null
                }
            }
        }
    }
}
