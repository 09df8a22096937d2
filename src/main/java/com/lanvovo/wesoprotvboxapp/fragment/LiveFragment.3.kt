package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.getValue
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.binder.TableLayoutBinder
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {

    private var liveRecentValueEventListener: ValueEventListener? = null

    lateinit var allLiveCategories: ArrayList<LiveStreamCategoryIdDBModel>

    private lateinit var currentDate: Date
    private var isPlayerViewReady: Boolean = false
    var binding: FragmentLiveBinding? = null
    private var fadeIn: Animation? = null
    private var fadeOut: Animation? = null
    private var trans_top_in: Animation? = null
    private var trans_top_out: Animation? = null
    private var fade_in: Animation? = null
    private var fade_out: Animation? = null
    private var trans_zoom_in: Animation? = null
    private var trans_zoom_out: Animation? = null
    private var trans_bottom_in: Animation? = null
    private var trans_right_in: Animation? = null
    private var trans_right_out: Animation? = null
    private var episodesBoxSlideUp: Animation? = null
    private var episodesBoxSlideDown: Animation? = null
    private var handler: Handler? = null
    private var handlerJumpChannel: Handler? = null
    private var currentlyPlayingChannelStreamID: String? = null
    private var formatMode: String? = null
    private var elapsedValue: String? = null
    private var replayChannelAfterMultiscreenClosed: Boolean = false

     var currentAPPType: String? = null
    private var currentEpgChannelID: String? = null

    private var allowedFormat: String? = null
    var opened_vlc_id: Int = 0
    private var shouldPlaySameLiveChannel: Boolean = false
    private var currentProgramStreamID: Int = 0
    private var firstplayedChannelNumber: Int = 0
    private var fullScreen: Boolean = false


     lateinit var choosedCatFromLeftList: String
     var loginPreferencesSharedPref: SharedPreferences? = null
    private var settingsPreferences: SharedPreferences? = null
    private var currentChannelLogo: String? = null
     lateinit var catID: String
     lateinit var firstplayedCatNumber: String
     lateinit var catName: String
    private var currentLinkToPlay: String? = null

  

    private var programTimeFormat: SimpleDateFormat? = null
    private var blockLeftRightDPADEvent: Boolean = false
    private var liveRecentlyWatchedListenerJob: Job? = null
    private lateinit var currentProgramStreamIDOneStream: String
    private var playerHelper: SmartersLivePlayerHelper? = null


    private var applicationName: String? = null
    private var expectedApplicationName: String? = null
    private var packageName: String? = null
    private var expectedPackageName: String? = null
    private var dateFormat: DateFormat? = null
    private var dateTimeFormat: SimpleDateFormat? = null


    private fun initializeLiveRecentValueEventListener() {
        liveRecentValueEventListener = object : ValueEventListener {
            override fun onDataChange(rootSnapshot: DataSnapshot) {
                // Stop any previous loading of the recently watched channels
                try {
                    // Cancel the previous load so an older snapshot cannot keep appending to the
                    // same recent list after a newer one arrives.
                    liveRecentlyWatchedListenerJob?.cancel()
                    liveRecentlyWatchedListenerJob?.cancelChildren()
                } catch (_: Exception) {
                }

                try {
                    if (rootSnapshot.exists()) {
                        liveRecentlyWatchedListenerJob =
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (isActive) {
                                    try {
                                        val iterator = rootSnapshot.children.iterator()
                                        while (isActive && iterator.hasNext()) { // This will only execute when coroutine is active
                                            val liveRecentChannel =
                                                iterator.next().getValue<LiveRecentDBModel>()

                                            var isRecentChannelListEmpty: Boolean
                                            // Any exception while reading the recent list is
                                            // treated as empty. That also schedules the category
                                            // reload below.
                                            try {
                                                isRecentChannelListEmpty =
                                                    liveStreamsDBModelRecentList.isEmpty()
                                            } catch (_: Exception) {
                                                isRecentChannelListEmpty = true

                                                // The category list is rebuilt 7000 ms later on
                                                // tempHandler, outside the coroutine, so cancelling
                                                // the job does not cancel it.
                                                tempHandler.postDelayed(

                                                    {

                                                        clearLiveStreamAdapter()


                                                        // tempCategoryOnlyList must be non-null when this
                                                        // delayed runnable runs, because !! throws
                                                        // otherwise.
                                                        if (tempCategoryOnlyList?.size!! > 0) {
                                                           player_kids_selection.adapter =
                                                                SelectRadioCategoriesAdapter(
                                                                    selectedLiveStreamCategoryID,
                                                                    tempCategoryOnlyList,
                                                                    LiveStreamCategoryFragmentInterface = object :
                                                                        LiveStreamCategoryFragmentInterface {
                                                                        override fun onchannel_listReceived(
                                                                            liveStreamsDBModel: List<LiveStreamsDBModel>,
                                                                            position: Int
                                                                        ) {

                                                                            if (SharepreferenceDBHandler.getkidsMode(
                                                                                    requireContext()
                                                                                ).equals(
                                                                                    "1"
                                                                                )
                                                                            ) {
                                                                                // This reads the fragment's opened_vlc_id, not the
                                                                                // callback's position argument. It treats positive
                                                                                // values as 1-based: 3 selects index 2, and 0 stays
                                                                                // at index 0.
                                                                                val pos: Int =
                                                                                    if (opened_vlc_id - 1 >= 0) opened_vlc_id - 1 else opened_vlc_id
                                                                                // The bounds check skips the selection when the list
                                                                                // has shrunk since the id was stored.
                                                                                if (pos < liveStreamsDBModels.size) liveChannelSelected(
                                                                                    pos,
                                                                                    liveStreamsDBModels[pos]
                                                                                )

                                                                            }

                                                                        }

                                                                        override fun onrequestDefaultPlayFirstVideo(
                                                                             opened_vlc_id: Int,
                                                                            defaultFirstVideo: Boolean
                                                                        ) {
                                                                            if (defaultFirstVideo) {

                                                                                if (SharepreferenceDBHandler.getkidsMode(
                                                                                        requireContext()
                                                                                    ).equals("1")
                                                                                ) {
                                                                                    if (shouldPlayCurrentlyPlaying()) return


                                                                                }

                                                                            }


                                                                        }
                                                                    })
                                                            categorySelectNow(
                                                                foundLiveStreamCategoryPositionTemp,
                                                                false
                                                            )

                                                        }

                                                    },
                                                    7000
                                                )
                                            }
                                            // Entries are appended only when the recent list
                                            // already holds items. An empty list, or an exception
                                            // while reading it, ends the coroutine here, so the UI
                                            // update posted below never runs.
                                            if (!isRecentChannelListEmpty) {
                                                val streamID = liveRecentChannel?.streamID
                                                // A recent entry is matched by streamId against the
                                                // backup list, and only the first match is added.
                                                // IDs not in the backup are dropped, and a repeated
                                                // ID in the snapshot adds the channel twice.
                                                for (i in tempLiveStreamsDBModelsBackup.indices) {
                                                    val channel = tempLiveStreamsDBModelsBackup[i]
                                                    if (channel.streamId == streamID) {
                                                        liveStreamsDBModelRecentList.add(channel)
                                                        break
                                                    }
                                                }
                                            } else {
                                                return@launch
                                            }
                                        }
                                        // The isActive checks inside this runnable read the
                                        // launching coroutine's state when the runnable runs, not
                                        // when it was posted.
                                        tempHandler.post(Runnable {
                                            if (isActive) {
                                                // When resumed, the on-screen filter is refilled
                                                // directly. Otherwise only liveStreamsDBModels is
                                                // replaced, so the list shows the recent channels
                                                // when it is next bound.
                                                if (isResumed) {
                                                    // Run when the user is on the fragment and views are also created
                                                    val dataAdapter =
                                                        requireActivity().findViewById<RecyclerView?>(
                                                            R.id.channel_list
                                                        ).adapter
                                                    // The adapter on channel_list must be a
                                                    // LiveStreamsAdapter, or this cast throws.
                                                    val currentChannelsFilter =
                                                        (dataAdapter as LiveStreamsAdapter).filter
                                                    currentChannelsFilter?.filteredList?.clear()
                                                    currentChannelsFilter?.filteredList?.addAll(
                                                        liveStreamsDBModelRecentList
                                                    )

                                                    // Each selector is disabled in its own try, so a
                                                    // missing view does not stop the others from being
                                                    // disabled.
                                                    try {
                                                        player_category_selection.isEnabled = false
                                                    } catch (_: Exception) {
                                                    }

                                                    try {
                                                        player_kids_selection.isEnabled = false
                                                    } catch (_: Exception) {
                                                    }

                                                    try {
                                                        player_channel_selection.isEnabled = false
                                                    } catch (_: Exception) {
                                                    }

                                                    if (isActive) {
                                                        currentChannelsFilter?.notifyDataSetChanged()
                                                        setAdapter()
                                                        TableLayoutBinder.setAdapter()
                                                    }

                                                    // "-6" marks the recent-channels category.
                                                    // liveChannelSelectedOneStream tests for this same
                                                    // value to keep it from being overwritten.
                                                    catID = "-6"
                                                    favCat = false

                                                    try {
                                                        requireActivity().findViewById<LinearLayout?>(
                                                            R.id.ll_not_found
                                                        ).visibility = View.GONE
                                                    } catch (_: Exception) {
                                                    }
                                                } else {
                                                    if (tempLiveStreamsDBModelsBackup != null && tempLiveStreamsDBModelsBackup.isNotEmpty()
                                                        && liveStreamsDBModelRecentList != null
                                                    ) {
                                                        liveStreamsDBModels.clear()
                                                        liveStreamsDBModels.addAll(
                                                            liveStreamsDBModelRecentList
                                                        )
                                                    }
                                                }
                                                try {
                                                    requireActivity().findViewById<LinearLayout?>(
                                                        R.id.ll_loading
                                                    ).visibility = View.GONE
                                                } catch (_: Exception) {
                                                }
                                            } else {
                                                if (tempLiveStreamsDBModelsBackup != null && tempLiveStreamsDBModelsBackup.isNotEmpty() && liveStreamsDBModelRecentList != null) {
                                                    liveStreamsDBModels.clear()
                                                    liveStreamsDBModels.addAll(liveStreamsDBModelRecentList)
                                                }
                                            }

                                            // These two calls run whether or not the fragment is
                                            // resumed.
                                            moveToRecentWatchedContent();
                                            onResponseFinished();

                                        })
                                    } catch (_: Exception) {
                                    }
                                }
                            }
                    } else {
                        // A missing or empty recent node removes the recent row instead of loading
                        // anything.
                        removeRecentRowAndNotifyAdapter()
                    }
                } catch (e: Exception) {
                }
            }

            // Errors are ignored, so the list that is already shown stays unchanged.
            override fun onCancelled(error: DatabaseError) {
            }
        }
    }


    private fun initializeVariables() {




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
        // Right-to-left locales swap the side panel animations so the panel slides in from the
        // opposite side.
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
        // If either preference file cannot be opened, both fields may stay null. Later ?. calls
        // then do nothing, and programTimeFormat falls back to the default pattern.
        try {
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

        // Audio, video and subtitle preferences are cleared before prepareAllowedFormat, so each
        // session starts without earlier track choices.
        clearAudioVideoSubtitleSharedPrefs()
        prepareAllowedFormat()
        // Both handlers post to the main looper, so their runnables may touch views.
        handler = Handler(Looper.getMainLooper());
        handlerJumpChannel = Handler(Looper.getMainLooper());
        elapsedValue = Common.ukde(IjkListPreference.pZGV() + IjkListPreference.mv())
        expectedPackageName = Common.ukde(MeasureHelper.pnm())
        // Locale.US keeps the digits ASCII on every device locale, so formatting and parsing with
        // these patterns round-trip.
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
        // currentDate is lateinit and must be assigned before initializeVariables runs, otherwise
        // reading it throws UninitializedPropertyAccessException. Both dates are formatted with
        // the same "yyyy/MM/dd HH:mm:ss" pattern before being handed to df.
        val daysBetweenDates = df(
            dateTimeFormat, dateTimeFormat?.format(
                Date(
                    cit(
                        requireContext()
                    )
                )
            ), dateFormat?.format(currentDate)
        )


        // This runs only when the value from df reaches ux(). Below that threshold the player view
        // is left as it is, whatever the names compare to.
        if (daysBetweenDates >= ux()) {
            // The grouping is (A && B && C) || D. The package-name mismatch alone triggers this
            // block, while the application-name comparison counts only when both expected names
            // are non-null and non-empty.
            if ((!expectedApplicationName.isNullOrEmpty() && !expectedPackageName.isNullOrEmpty() && applicationName != expectedApplicationName) || packageName != expectedPackageName) {
                // The flag is cleared before the player view is hidden. Code that checks
                // isPlayerViewReady, such as launchMultiScreen, then refuses to start playback.
                isPlayerViewReady = false
                playerHelper?.setVisibilityOfPlayerView(false)
                binding?.layoutSmartersPlayerLiveIjk?.appVideoStatus?.visibility =
                    View.VISIBLE
                // The text is built from three decoded parts joined with single spaces.
                binding?.layoutSmartersPlayerLiveIjk?.appVideoStatusText?.text =
                    statusPrefix + " " + elapsedValue + " " + formatMode
            }
        }

        binding?.layoutSmartersPlayerLiveIjk?.llRelatedChannels?.visibility = View.VISIBLE



        // The stored pattern must be a valid SimpleDateFormat pattern, or this constructor throws
        // IllegalArgumentException. Locale.US keeps the output independent of the device language.
        programTimeFormat = SimpleDateFormat(
            loginPreferencesSharedPref?.getString(
                AppConst.LOGIN_PREF_TIME_FORMAT,
                AppConst.defaultTimeFormat
            ) ?: AppConst.defaultTimeFormat, Locale.US
        )
        // The fragment always starts in the small player layout with the channel list hidden.
        fullScreen = false
        binding?.layoutSmartersPlayerLiveIjk?.llChannelsList?.visibility = View.GONE

        setupFocusListeners();
        setupClickListeners();

        searchCategoryTextChangeListner();
        searchChannelTextChangeListner();
        setActivityForPlayerView();
    }

    fun isUncatCategoryAlreadyExists(): Boolean {
        for (liveStreamCategoryIdDBModel in allLiveCategories) {
            val liveStreamCategoryIdDBModelVal: String =
                liveStreamCategoryIdDBModel.liveStreamCategoryID

            // This is a substring test, so an ID such as "-20" also counts as a match.
            // allLiveCategories must be initialised before this is called.
            if (liveStreamCategoryIdDBModelVal.contains("-2")) {
                return true
            }
        }

        return false
    }


    private fun isLeftRightDPADEventBlocked(): Boolean {
        return this.blockLeftRightDPADEvent
    }

    private fun launchMultiScreen() {
        playerHelper?.multiscreenButtonTriggered()
        // The current player is released before the multiscreen starts, on every app type. Types
        // other than the two handled below only get the release.
        release(true)
        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
            // currentProgramStreamIDOneStream is lateinit and must be set, by
            // liveChannelSelectedOneStream, before this runs.
            if (currentProgramStreamIDOneStream.isNotEmpty()) {
                if (isPlayerViewReady) {
                    VideoInfo.myObj.setLiveRecentlyWatchedStreamID_URL(
                        currentProgramStreamIDOneStream
                    )
                    playerHelper?.launchMultiScreen(
                        currentLinkToPlay,
                        firstplayedChannelNumber
                    )
                    // This is set only when the multiscreen was actually launched, so the channel
                    // is replayed afterwards only in that case.
                    replayChannelAfterMultiscreenClosed = true
                }
            }
        } else if (currentAPPType == AppConst.TYPE_API) {
            // -1 means no API channel is selected.
            if (currentProgramStreamID != -1) {
                if (isPlayerViewReady) {
                    // For the API type the URL is rebuilt from the stream ID and allowedFormat.
                    // The OneStream type reuses currentLinkToPlay.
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


    private fun liveChannelSelectedOneStream(opened_vlc_id: Int, liveStreamsDBModel: LiveStreamsDBModel?) {
        // Selecting the channel that is already playing only enlarges the player.
        // shouldPlaySameLiveChannel forces a replay, and it is cleared below, so each request
        // covers one selection.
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
        // A null model leaves the stream ID empty. Only a later model with an empty streamId would
        // then count as the same channel.
        currentProgramStreamIDOneStream = liveStreamsDBModel?.streamId ?: ""

        VideoInfo.myObj.setLiveRecentlyWatchedStreamID_URL(
            currentProgramStreamIDOneStream.toString()
        )

        // For the categories "-1", "0" and "-6" the category chosen in the left list is kept. Any
        // other category is replaced by the channel's own, so the player shows where the channel
        // really belongs.
        if (catID != "-1" && catID != "0" && catID != "-6") {
            catID = liveStreamsDBModel?.categoryId ?: ""
            catName = liveStreamsDBModel?.categoryName ?: ""

        }

        currentChannelLogo = liveStreamsDBModel?.streamIcon ?: ""
        currentEpgChannelID = liveStreamsDBModel?.epgChannelId ?: ""
        currentlyPlayingChannelStreamID = liveStreamsDBModel?.streamId ?: ""

        binding?.tvGuideMessageFirsttime?.visibility = View.GONE
        // The position is stored before the player helper is called, because other code reads
        // opened_vlc_id to pick the channel again.
        this.opened_vlc_id = opened_vlc_id
        playerHelper?.liveChannelSelectedOneStream(
            opened_vlc_id,
            isPlayerViewReady,
            liveStreamsDBModel,
            currentEpgChannelID,
            currentChannelLogo,
            allowedFormat,
            fullScreen
        )



        // When streamId is null, putString with a null value removes the key instead of storing
        // text.
        loginPreferencesSharedPref?.edit()?.putString(
            AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO,
            liveStreamsDBModel?.streamId
        )?.apply()

        loginPreferencesSharedPref?.edit()
            ?.putString(
                "LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_M3U",
                liveStreamsDBModel?.url
            )?.apply()

        // These are three separate edits, each applied asynchronously. Together they persist the
        // last played stream, its URL and its list position.
        loginPreferencesSharedPref?.edit()
            ?.putInt(
                AppConst.LOGIN_PREF_CURRENTLY_PLAYING_VIDEO_POSITION,
                opened_vlc_id
            )?.apply()
    }


}
