/*
 * Builds a TV programme guide from channels and programme data stored on the device, and lets the
 * user play a running programme live, request catch-up playback of a past one, toggle favourites,
 * or open a table of one channel's programmes. A date request reaches requestingProgramGuideFor,
 * then loadAndSetupEPGInAdapter. That method reads channels and programmes on the IO dispatcher
 * into map, in chunks, and setupResults then turns them into ProgramGuideChannelImpl rows and
 * ProgramGuideSchedule lists for setData. Chunk state (offset, totalCount, Common.chunkSize,
 * channelIndex, map) persists between calls, so resetOffset must run before a new category is
 * loaded. Favourites live either in a Firebase Realtime Database node, watched by a listener
 * attached in onResume and removed in onPause, or in the local maps in AppConst. Catch-up requests
 * go through TvArchivePresenter, and its replies arrive in onFailed, onFinish or
 * liveStreamsEpgNew.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannedString
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.TVGuideActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsEpgCallback
import com.lanvovo.wesoprotvboxapp.entity.ProgramGuideChannel
import com.lanvovo.wesoprotvboxapp.entity.ProgramGuideSchedule
import com.lanvovo.wesoprotvboxapp.interfaces.LiveStreamsEpgInterface
import com.lanvovo.wesoprotvboxapp.model.EPGChannel
import com.lanvovo.wesoprotvboxapp.model.EPGEvent
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.ProgramGuideChannelImpl
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.presenter.TvArchivePresenter
import com.lanvovo.wesoprotvboxapp.row.ProgramGuideRowAdapter
import com.lanvovo.wesoprotvboxapp.tvGuideFiles.ProgramGuideFragment
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Implements LiveStreamsEpgInterface so TvArchivePresenter can report catch-up results back here.
 * Implements CustomKeyboardCallbackListener so the password dialog opened in onScheduleClicked can
 * call onSubmitButtonPressed or onCancelButtonPressed.
 */
class EpgFragment : ProgramGuideFragment<EPGEvent>(), LiveStreamsEpgInterface,
    CustomKeyboardCallbackListener {
    /**
     * Size of liveListDetailAvailable after loadChannelsFromDB, used as the upper bound for
     * offset. It is set only when the list is non-empty, and resetOffset does not touch it, so an
     * empty category keeps the previous count.
     */
    private var totalCount: Int = 0
    /**
     * Row position last reported by onScheduleSelected, or -1 before any selection. It drives
     * three things: the highlighted row index, which row is removed when a favourite is deleted in
     * the favourites view, and the half-way test that loads the next chunk.
     */
    private var currentlyFocusedChannelIndex: Int = -1
    /**
     * The heart icon and labels of the options popup. They are assigned each time
     * showAddToFavPopup inflates it, and read by the popup focus listener and by
     * updateFavoriteIcon.
     */
    private var iv_add_to_fav: ImageView? = null
    private var tv_add_to_fav: TextView? = null
    private var tv_watch_now: TextView? = null
    private var tv_view_epg: TextView? = null
    private var iv_watch_now: ImageView? = null
    private var iv_view_epg: ImageView? = null
    /**
     * Either "add" or "remove", set when the options popup opens from the channel's current
     * favourite state. It decides what the favourite button does and which heart the focus
     * listener shows; it is empty until the first popup.
     */
    private var addOrRemoveFavorite: String = ""
    /**
     * Index handed to each ProgramGuideChannelImpl in setupResults. It keeps counting across
     * chunks and returns to 0 only in resetOffset, so the second chunk of 20 channels continues at
     * 20.
     */
    private var channelIndex = 0
    /**
     * Channels of the active category. loadAndSetupEPGInAdapter fills it only while it is empty,
     * so later chunks reuse it; userChangedCategory clears it to force a reload.
     */
    var liveListDetailAvailable: ArrayList<LiveStreamsDBModel> = ArrayList()
    private var popupWindow: PopupWindow? = null
    private var popupWindowEPG: PopupWindow? = null
    /**
     * Date last passed to requestingProgramGuideFor. Chunk loads triggered by scrolling reuse it,
     * and none happen while it is null.
     */
    private var finalSelectedLocalDate: LocalDate? = null
    /**
     * Position in liveListDetailAvailable of the next channel to build. It advances once per
     * channel examined, including channels the conditional loader skips.
     */
    private var offset = 0
    private var password: String? = null
    private var sharedPrefs: SharedPreferences? = null
    /**
     * Row index threshold for shouldResetFocusToTop; rows 13 and above answer true.
     */
    private var resetFocusToTopRangeStart = 12
    private var username: String? = null
    private var tvArchivePresenter: TvArchivePresenter? = null
    /**
     * Count reported by getTotalLoadedItems. Half of it is the row index at which
     * onScheduleSelected asks for the next chunk.
     */
    private var totalLoadedItemsInRecyclerview = 0
    /**
     * "only_having_epg" makes loadAndSetupEPGInAdapter keep only channels with programmes; any
     * other value loads every channel and fills gaps with placeholders. onCreate replaces this
     * default with the stored preference.
     */
    private var loadChannelsWithCondition: String = "only_having_epg"
    private var favoriteListenerJob: Job? = null
    private var favIcon: ImageView? = null
    /**
     * Set false when a chunk call finds no channels left, an empty list or an exception, and true
     * after a completed chunk. onScheduleSelected loads further chunks only while it is true.
     */
    var isMoreEPGDataAvailable = true
    private var progressDialog: CustomDialogProgressLoader? = null
    /**
     * Cursors for the channel and event chains being built. They are not cleared by resetOffset,
     * so links continue from whatever channel and event were built last, and prevEvent links the
     * last event of one channel to the first of the next.
     */
    private var currentChannel: EPGChannel? = null
    private var firstChannel: EPGChannel? = null
    private var prevChannel: EPGChannel? = null
    private var prevEvent: EPGEvent? = null
    /**
     * Channels with their events for the chunk being shown, in insertion order; setupResults reads
     * it. The all-channels loader clears and fills it directly, while the conditional loader
     * clears it and returns a separate map that the caller copies in.
     */
    private val map = LinkedHashMap<EPGChannel, List<EPGEvent>>()
    /**
     * Cleared by resetOffset and exposed through getTempMap. Its size is added to the conditional
     * loader's count when deciding that a chunk is full.
     */
    private val tempMap = LinkedHashMap<EPGChannel, List<EPGEvent>>()

    /*Full screen epg components*/
    private var empty_epg: TextView? = null
    /**
     * Views of the full programme table popup, assigned in showFullEPGDialog and also used by
     * epgNotAvailable.
     */
    private var progressBar: ProgressBar? = null
    private var tableLayout: TableLayout? = null
    private var tvDownloadingSmartersEPG: TextView? = null
    /**
     * Path segment under the database reference where favourites are kept. It is computed in
     * onCreate only in Firebase storage mode, so it stays empty in local mode.
     */
    private var rootNode = ""
    /**
     * Created only in Firebase storage mode. onResume and onPause dereference it with !! inside
     * try blocks, so when it is null the exception is swallowed and no listener is attached or
     * removed.
     */
    private var liveFavoriteValueEventListener: ValueEventListener? = null
    /**
     * True only after userChangedCategory picks a category whose id contains "custom" or equals
     * "-1". It makes onScheduleClicked ask for a password before playing adult channels; it starts
     * false.
     */
    private var shouldCheckAdultContentStatus = false

    /**
     * Argument keys for newInstance, read back in onCreate.
     */
    companion object {
        const val SELECTED_CATEGORY_ID = "SELECTED_CATEGORY_ID"
        const val SELECTED_CATEGORY_NAME = "SELECTED_CATEGORY_NAME"

        /**
         * Stores both values in the fragment arguments. onCreate copies only non-empty ones into
         * the base-class category fields, so null or empty values leave those fields as they were.
         */
        fun newInstance(categoryID: String?, categoryName: String?): EpgFragment {
            val epgFragment = EpgFragment()
            val args = Bundle()
            args.putString(SELECTED_CATEGORY_ID, categoryID)
            args.putString(SELECTED_CATEGORY_NAME, categoryName)
            epgFragment.arguments = args
            return epgFragment
        }
    }

    /**
     * Non-cancellable wait dialog inflated from custom_progress_loader; the message replaces the
     * layout's text only when it is non-empty.
     */
    class CustomDialogProgressLoader(c: Activity, val message: String) : Dialog(c) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.custom_progress_loader)
            val progressMessage = findViewById<TextView>(R.id.progress_message)
            if (message.isNotEmpty() || message != "") {
                progressMessage.text = message
            }
        }
    }


    /**
     * Focus listener shared by the four popup buttons. Gaining focus scales a button to 1.15 and
     * turns the favourite or view-EPG label (and the view-EPG icon) white; losing focus scales
     * back to 1 and restores the theme text colour. Watch-now and remove-continue-watching buttons
     * only scale.
     */
    inner class OnFocusChangeAccountListenerPopup : View.OnFocusChangeListener {
        private fun performScaleXAnimation(scaleTo: Float, v: View) {
            // Animates from the view's current scale to the target over 300 ms, so a quick focus
            // change starts from wherever the previous animation left off.
            val scaleXObjectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleX", scaleTo)
            scaleXObjectAnimator.duration = 300
            scaleXObjectAnimator.start()
        }

        private fun performScaleYAnimation(scaleTo: Float, v: View) {
            val scaleYObjectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleY", scaleTo)
            scaleYObjectAnimator.duration = 300
            scaleYObjectAnimator.start()
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (v.id == R.id.cl_add_to_fav) {
                    // The heart is redrawn from addOrRemoveFavorite on both focus gain and loss,
                    // so it keeps matching the favourite state shown in the popup.
                    if (addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(isAdded = true)
                    } else {
                        updateFavoriteIcon(isAdded = false)
                    }
                    tv_add_to_fav?.setTextColor(
                        ResourcesCompat.getColor(context?.resources!!, R.color.white, null)
                    )
                } else if (v.id == R.id.cl_view_epg) {
                    iv_view_epg?.setColorFilter(
                        ResourcesCompat.getColor(context?.resources!!, R.color.white, null),
                        PorterDuff.Mode.SRC_IN
                    )
                    tv_view_epg?.setTextColor(
                        ResourcesCompat.getColor(context?.resources!!, R.color.white, null)
                    )
                }
                performScaleXAnimation(1.15f, v)
                performScaleYAnimation(1.15f, v)
            } else {
                // Theme colour for unfocused text, read from the blackAndWhiteText attribute.
                val defaultTextColor = Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText)
                if (v.id == R.id.cl_add_to_fav) {
                    if (addOrRemoveFavorite == "remove") {
                        updateFavoriteIcon(isAdded = true)
                    } else {
                        updateFavoriteIcon(isAdded = false)
                    }
                    tv_add_to_fav?.setTextColor(defaultTextColor)
                } else if (v.id == R.id.cl_view_epg) {
                    iv_view_epg?.setColorFilter(defaultTextColor)
                    tv_view_epg?.setTextColor(defaultTextColor)
                }
                performScaleXAnimation(1f, v)
                performScaleYAnimation(1f, v)
            }
        }
    }

    /**
     * Only builds the listener; onResume attaches it and onPause detaches it. Each delivered
     * snapshot rebuilds AppConst.liveFavouritesList from the stream ids stored as keys under the
     * favourites node.
     */
    private fun initializeLiveFirebaseFavoriteListener() {
        liveFavoriteValueEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    if (dataSnapshot.exists()) {
                        // Keys without a timestamp first, then the timestamped ones ordered by time
                        val keyList = mutableListOf<String?>()
                        val longValuesMap = hashMapOf<String?, Long>()
                        for (snapshot in dataSnapshot.children) {
                            // Values stored as Long are the epoch-second timestamps written by
                            // addFavoriteIntoFirebaseRealtimeDatabase, so those keys can be
                            // ordered by when they were added.
                            if (snapshot.value != null && snapshot.value is Long) {
                                longValuesMap[snapshot.key] = snapshot.value as Long
                            } else {
                                if (snapshot.key !in keyList) {
                                    keyList.add(snapshot.key)
                                }
                            }
                        }
                        if (longValuesMap.isNotEmpty()) {
                            val sortedList =
                                longValuesMap.entries.sortedWith { entry1, entry2 ->
                                    entry1.value.compareTo(entry2.value)
                                }
                            for (sortedValue in sortedList) {
                                keyList.add(sortedValue.key)
                            }
                            // The reverse covers the whole list, so timestamped keys end up newest
                            // first, followed by the untimestamped keys in reverse. Example:
                            // children a (no number), b=100, c=50 give [a], then [a, c, b], then
                            // [b, c, a]. With no timestamped keys, nothing is reversed and
                            // snapshot order stays.
                            keyList.reverse()
                        }

                        // Each stream id is resolved against the local database on the main
                        // dispatcher; ids with no stored live stream are dropped. The list is
                        // cleared and rebuilt after onDataChange has returned.
                        lifecycleScope.launch(Dispatchers.Main) {
                            AppConst.liveFavouritesList.clear()
                            for (streamId in keyList) {
                                val liveStream =
                                    Common.repo?.getSingleLiveMovieInfoFromDB(streamId, "live")
                                if (liveStream != null) {
                                    AppConst.liveFavouritesList.add(liveStream)
                                }
                            }
                        }
                    } else {
                        // A missing favourites node empties the list. When the favourites category
                        // ("-1") is on screen, the guide switches to its error state.
                        AppConst.liveFavouritesList.clear()
                        if (getActiveLiveStreamCategoryId == "-1") {
                            setState(State.Error(getString(R.string.no_tv_guide_available)))
                        }
                    }
                } catch (_: Exception) {
                }
            }

            // Cancelled reads are ignored, so the favourites list keeps its last contents.
            override fun onCancelled(databaseError: DatabaseError) {}
        }
    }

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle?
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login preferences file holds the timeline option, credentials and other settings
        // read below.
        sharedPrefs =
            context?.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
        // A missing preference store yields "", which is not "only_having_epg", so every channel
        // is loaded with placeholders.
        loadChannelsWithCondition =
            sharedPrefs?.getString(
                AppConst.LOGIN_PREF_EPG_TIMELINE_OPTION,
                AppConst.default_EPG_TIMELINE_OPTION
            ) ?: ""

        // Firebase setup runs only in Firebase storage mode. A failure leaves rootNode empty and
        // the listener possibly unset; both are tolerated by the try blocks in onResume and
        // onPause.
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                rootNode =
                    Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
                initializeLiveFirebaseFavoriteListener()
            } catch (_: Exception) {
            }
        }
        // Credentials passed to TvArchivePresenter when a catch-up programme is requested.
        username = sharedPrefs?.getString(AppConst.LOGIN_PREF_USERNAME, "")
        password = sharedPrefs?.getString(AppConst.LOGIN_PREF_PASSWORD, "")
        setHamburgerIconFocusable(false)
        setCategoriesBoxFocusable(true)

        try {
            if (context != null) {
                // Both values sit in one try block, so a non-numeric past-days setting also skips
                // the future-days assignment, and both keep the base class values.
                SELECTABLE_DAYS_IN_PAST =
                    Common.getEPGPastDays(context)?.toInt() ?: AppConst.DEFAULT_EPG_PAST_DAYS
                SELECTABLE_DAYS_IN_FUTURE =
                    Common.getEPGFutureDays(context)?.toInt() ?: AppConst.DEFAULT_EPG_FUTURE_DAYS
            }
        } catch (_: Exception) {
        }


        // -1 clears the highlighted row in ProgramGuideRowAdapter before a new guide loads.
        ProgramGuideRowAdapter.selectedChannelIndex = -1
        AppConst.TVGuideLoadedFirstTime = true
        try {
            // The chunk loaders shrink Common.chunkSize for the final chunk, so it is restored to
            // the default before each new fragment loads.
            Common.chunkSize = AppConst.CHUNK_SIZE_DEFAULT
            arguments?.let {
                if (!it.getString(SELECTED_CATEGORY_ID).isNullOrEmpty()) {
                    getActiveLiveStreamCategoryId = it.getString(SELECTED_CATEGORY_ID)!!
                }
                if (!it.getString(SELECTED_CATEGORY_NAME).isNullOrEmpty()) {
                    getActiveLiveStreamCategoryName = it.getString(SELECTED_CATEGORY_NAME)!!
                }
            }
        } catch (_: Exception) {
        }

        requireContext().let {
            // The presenter reports back through this fragment's LiveStreamsEpgInterface methods.
            tvArchivePresenter = TvArchivePresenter(it, this)
        }
    }

    /**
     * onFailed
     *
     * on failure if loading tv archive
     *
     * @param message String?
     *
     */
    override fun onFailed(message: String?) {
        // A failed catch-up request only closes the wait dialog; no message is shown.
        try {
            dismissProgressLoader()
        } catch (_: Exception) {
        }
    }

    /**
     * onFinish
     *
     * on finish of loading tv archive
     *
     */
    override fun onFinish() {
        // Closes the wait dialog opened by onScheduleClicked once the catch-up request ends.
        try {
            dismissProgressLoader()
        } catch (_: Exception) {
        }
    }

    /**
     * onPause
     *
     * when on pause
     *
     */
    override fun onPause() {
        // Detaches the favourites listener from favourites/live under rootNode. A host that is not
        // a TVGuideActivity, or a null listener, throws, and the catch ignores it.
        try {
            (context as TVGuideActivity).ref?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                ?.child(AppConst.CHILD_PATH_LIVE)
                ?.removeEventListener(liveFavoriteValueEventListener!!)
        } catch (_: Exception) {
        }

        super.onPause()
    }

    /**
     * onResume
     *
     * when on resume
     *
     */
    override fun onResume() {
        // Attaching the listener makes the database deliver the current favourites right away, so
        // the list is fresh whenever the fragment returns.
        try {
            (context as TVGuideActivity).ref?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                ?.child(AppConst.CHILD_PATH_LIVE)?.addValueEventListener(liveFavoriteValueEventListener!!)
        } catch (_: Exception) {
        }
        // After catch-up playback, liveStreamsEpgNew leaves shouldResumePlayback set to "true",
        // and the live channel the user had picked is played again on return. Both flags are
        // cleared first so this happens once.
        if (shouldResumePlayback == "true" && currentProgramStreamID.isNotEmpty()) {
            shouldResumePlayback = "false"
            currentProgramStreamID = ""
            handleLiveChannelClick(selectedLiveChannelByUser)
        }
        super.onResume()
    }

    /**
     * onScheduleClicked
     *
     * on click of any program schedule
     *
     * @param programGuideSchedule ProgramGuideSchedule<EPGEvent>
     *
     */
    override fun onScheduleClicked(programGuideSchedule: ProgramGuideSchedule<EPGEvent>) {
        // Running programmes play live, after a password check where required. Past programmes on
        // channels with archive flag "1" are requested from TvArchivePresenter, in API app type
        // only. Future programmes, gaps with no channel and failures do nothing.
        try {
            val liveStreamsDBModel =
                getCurrentlySelectedLiveChannelInfo(programGuideSchedule)

            // An empty model (lookup failed) or a schedule without a programme ends the click
            // here.
            if (liveStreamsDBModel.streamId.isNullOrEmpty() || programGuideSchedule.program == null) {
                return
            }

            val startTimeSeconds = programGuideSchedule.program!!.start
            val endTimeSeconds = programGuideSchedule.program!!.end
            // Zero start or end times mean the programme has no usable timing.
            if (startTimeSeconds == 0L || endTimeSeconds == 0L) {
                return
            }
            // Common.isEventVisible decides whether the programme is on air now; if so, it is
            // treated as a live play.
            val isCurrentlyRunning =
                Common.isEventVisible(startTimeSeconds, endTimeSeconds, requireContext())
            if (isCurrentlyRunning) {
                // Marks the focused row as selected and redraws the rows so the highlight moves to
                // it.
                ProgramGuideRowAdapter.selectedChannelIndex = currentlyFocusedChannelIndex
                val v = programGuideGrid
                if (v?.adapter != null && v.adapter is ProgramGuideRowAdapter){
                    (v.adapter as? ProgramGuideRowAdapter)?.notifyDataSetChanged()
                }
                // Stored so onSubmitButtonPressed can play this channel once the password dialog
                // succeeds.
                selectedLiveChannelByUser = liveStreamsDBModel
                if (shouldCheckAdultContentStatus) {
                    // Custom categories are checked by customSid, all others by categoryId. The
                    // check runs only when shouldCheckAdultContentStatus is set.
                    if (liveStreamsDBModel.categoryId?.contains("custom") == true) {
                        if (Common.isAdultContent(liveStreamsDBModel.customSid)) {
                            Common.showPasswordDialog(context, this, lifecycleScope)
                        } else {
                            handleLiveChannelClick(liveStreamsDBModel)
                        }
                    } else {
                        if (Common.isAdultContent(liveStreamsDBModel.categoryId)) {
                            Common.showPasswordDialog(context, this, lifecycleScope)
                        } else {
                            handleLiveChannelClick(liveStreamsDBModel)
                        }
                    }
                } else {
                    handleLiveChannelClick(liveStreamsDBModel)
                }
                return
            }

            val currentTimeSeconds = System.currentTimeMillis() / 1000

            // Programmes starting after now cannot be played; start is divided by 1000 to compare
            // with the current time in seconds.
            if (startTimeSeconds / 1000 > currentTimeSeconds) {
                return
            }

            if (liveStreamsDBModel.tvArchive.isNullOrEmpty()) {
                return
            }

            // Only archive flag "1" allows catch-up; null, empty and other values return here.
            if (liveStreamsDBModel.tvArchive != "1") {
                return
            }

            val context = requireContext()
            // Catch-up is requested only for the API app type; other app types do nothing.
            if (Common.getCurrentAPPType(context) == AppConst.TYPE_API) {
                if (context is TVGuideActivity) {
                    // The wait dialog appears only when hosted by TVGuideActivity; onFailed,
                    // onFinish or liveStreamsEpgNew closes it.
                    showProgressLoader(context, getString(R.string.please_wait))
                }
                val streamId =
                    Common.parseIntZero(liveStreamsDBModel.streamId.orEmpty())
                // The last two arguments are the selected programme's bounds. liveStreamsEpgNew
                // matches programmes against them through selectedEventStartTimeStamp and
                // selectedEventEndTimeStamp.
                tvArchivePresenter?.getTvArchiveNew(
                    username,
                    password,
                    "",
                    streamId,
                    liveStreamsDBModel.num,
                    liveStreamsDBModel.name,
                    liveStreamsDBModel.epgChannelId,
                    liveStreamsDBModel.streamIcon,
                    liveStreamsDBModel.categoryId,
                    liveStreamsDBModel.url,
                    liveStreamsDBModel.categoryId,
                    liveStreamsDBModel.tvArchive,
                    liveStreamsDBModel.tvArchiveDuration,
                    "",
                    "",
                    "",
                    startTimeSeconds,
                    endTimeSeconds
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * onScheduleLongHoldPressed
     *
     * on long click option to add or remove item in favorites
     *
     * @param programGuideSchedule ProgramGuideSchedule<EPGEvent>
     *
     */
    override fun onScheduleLongHoldPressed(programGuideSchedule: ProgramGuideSchedule<EPGEvent>) {
        // A long press opens the options popup for the focused channel, unless its lookup produced
        // an empty model.
        try {
            val liveStreamsDBModel =
                getCurrentlySelectedLiveChannelInfo(programGuideSchedule)

            if (liveStreamsDBModel.streamId.isNullOrEmpty()) {
                return
            }

            showAddToFavPopup(liveStreamsDBModel)
        } catch (_: Exception) {
        }
    }

    /**
     * getCurrentlySelectedLiveChannelInfo
     *
     * gives the currently selected live channel from the program guide schedule,
     * or an empty model when it can't be found
     *
     * @param programGuideSchedule ProgramGuideSchedule<EPGEvent>
     *
     * @return LiveStreamsDBModel
     *
     */
    private fun getCurrentlySelectedLiveChannelInfo(programGuideSchedule: ProgramGuideSchedule<EPGEvent>): LiveStreamsDBModel {
        // First looks up the stream id of the schedule's own programme. Without a programme (a
        // gap), it uses the current programme of the focused channel. A null repository result
        // makes !! throw, the catch swallows it, and the empty model is returned, so callers test
        // streamId.
        val liveStreamsDBModel = LiveStreamsDBModel()
        try {
            if (programGuideSchedule.program != null) {
                return Common.repo?.getSingleLiveMovieInfoFromDB(
                    programGuideSchedule.program!!.channel?.streamID,
                    "live"
                )!!
            }

            // Gaps carry no programme, so the channel comes from programGuideManager at the
            // focused row.
            if (programGuideManager != null && programGuideManager.getChannel(
                    currentlyFocusedChannelIndex
                ) != null
            ) {
                val channel = programGuideManager.getChannel(currentlyFocusedChannelIndex)
                val schedule = programGuideManager.getCurrentProgram(channel?.id)
                return Common.repo?.getSingleLiveMovieInfoFromDB(
                    schedule?.program?.channel?.streamID,
                    "live"
                )!!
            }
        } catch (_: Exception) {
        }
        return liveStreamsDBModel
    }

    /**
     * dismissProgressLoader
     *
     * Hide the the progress loader
     *
     */
    fun dismissProgressLoader() {
        try {
            // Only the most recently shown dialog is tracked; it is dismissed only when showing.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * showProgressLoader
     *
     * show the progress loader
     *
     * @param activity Activity
     * @param message String
     *
     */
    fun showProgressLoader(activity: Activity, message: String) {
        try {
            // A new dialog is built on every call and replaces the stored reference.
            progressDialog = CustomDialogProgressLoader(activity, message)
            progressDialog!!.setCancelable(false)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.show()
            // setCancelable(false) blocks the default back handling, so this listener dismisses on
            // back and consumes it. Other keys return false and pass through.
            progressDialog?.setOnKeyListener { dialog, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                }
                keyCode == KeyEvent.KEYCODE_BACK
            }
        } catch (_: Exception) {
        }
    }

    /**
     * showAddToFavPopup
     *
     * show the add to fav popup
     *
     * @param liveStream LiveStreamsDBModel
     *
     */
    @SuppressLint("InflateParams")
    private fun showAddToFavPopup(liveStream: LiveStreamsDBModel) {
        // Full-screen focusable popup for remote navigation; touch is disabled. It is inflated
        // with a null root because a PopupWindow supplies no parent.
        val layout = LayoutInflater.from(context).inflate(R.layout.popup_tv_guide_options, null)
        popupWindow = PopupWindow(context)
        popupWindow!!.contentView = layout
        popupWindow?.animationStyle = R.style.Animation
        popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.isTouchable = false
        popupWindow?.isFocusable = true

        val cl_add_to_fav = layout.findViewById<ConstraintLayout>(R.id.cl_add_to_fav)
        val cl_watch_now = layout.findViewById<ConstraintLayout>(R.id.cl_watch_now)
        val cl_view_epg = layout.findViewById<ConstraintLayout>(R.id.cl_view_epg)
        val cl_remove_continue_watching =
            layout.findViewById<ConstraintLayout>(R.id.cl_remove_continue_watching)
        val shadow_top = layout.findViewById<View>(R.id.shadow_top)

        tv_add_to_fav = layout.findViewById(R.id.tv_add_to_fav)
        tv_view_epg = layout.findViewById(R.id.tv_view_epg)
        tv_watch_now = layout.findViewById(R.id.tv_watch_now)
        iv_add_to_fav = layout.findViewById(R.id.iv_add_to_fav)
        iv_view_epg = layout.findViewById(R.id.iv_view_epg)
        iv_watch_now = layout.findViewById(R.id.iv_watch_now)
        val iv_poster = layout.findViewById<ImageView>(R.id.iv_poster)
        val tv_channel_name = layout.findViewById<TextView>(R.id.tv_channel_name)
        val tv_channel_name_secondary = layout.findViewById<TextView>(R.id.tv_channel_name_secondary)

        val menuItemListener = OnFocusChangeAccountListenerPopup()
        cl_add_to_fav.onFocusChangeListener = menuItemListener
        cl_watch_now.onFocusChangeListener = menuItemListener
        cl_view_epg.onFocusChangeListener = menuItemListener
        cl_remove_continue_watching.onFocusChangeListener = menuItemListener
        // When this channel is already playing, the button offers full screen instead of play.
        if (liveStream.streamId == currentlyPlayingChannelStreamID) {
            tv_watch_now?.text = getString(R.string.full_screen)
        } else {
            tv_watch_now?.text = getString(R.string.nav_play)
        }
        tv_channel_name.text = liveStream.name
        val streamIcon = liveStream.streamIcon!!
        shadow_top.visibility = View.GONE
        // The same drawable covers loading, error and null data. A failed logo reveals the
        // secondary channel name text, and a loaded logo hides it.
        try {
            val imageLoader = iv_poster.context.imageLoader
            val request = ImageRequest.Builder(iv_poster.context)
                .data(streamIcon)
                .target(iv_poster)
                .placeholder(R.drawable.bg_poster_loading_failed)
                .error(R.drawable.bg_poster_loading_failed)
                .fallback(R.drawable.bg_poster_loading_failed)
                .scale(Scale.FILL)
                .crossfade(750)
                .allowHardware(false)
                .allowConversionToBitmap(true)
                .listener(object : ImageRequest.Listener {
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        tv_channel_name_secondary.visibility = View.VISIBLE
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        tv_channel_name_secondary.visibility = View.GONE
                    }
                })
                .build()
            imageLoader.enqueue(request)
        } catch (_: Exception) {
        }
        try {
            // Favourite status comes from the Firebase-fed list in Firebase mode, otherwise from
            // the local map keyed by stream id. It sets the label, the action and the heart.
            val liveFav =
                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    AppConst.liveFavouritesList.any { it.streamId == liveStream.streamId }
                } else {
                    AppConst.liveFavoriteMapLocalDB.containsKey(liveStream.streamId)
                }
            if (liveFav) {
                tv_add_to_fav?.text = context?.getString(R.string.remove_fav)
                addOrRemoveFavorite = "remove"
                updateFavoriteIcon(isAdded = true)
            } else {
                tv_add_to_fav?.text = context?.getString(R.string.add_fav)
                addOrRemoveFavorite = "add"
                updateFavoriteIcon(isAdded = false)
            }
        } catch (_: Exception) {
        }
        cl_add_to_fav.setOnClickListener {
            if (addOrRemoveFavorite == "remove") {
                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    // In Firebase mode, the row removal, heart update and toast happen in the
                    // removeValue completion callback.
                    deleteFavoriteFromFirebaseRealtimeDatabase(liveStream.streamId.toString())
                } else {
                    // Local removal: delete the row, refresh AppConst.liveFavoriteMapLocalDB, then
                    // update the guide.
                    Common.repo?.deleteFavourite(liveStream.streamId.toString(), Common.getUserID(requireContext()))
                    addOrRemoveFavorite = "add"
                    Common.fetchUpdatedLiveFavoritesFromDB(context)
                    try {
                        if (getActiveLiveStreamCategoryId == "-1") {
                            val programGuideGrid = programGuideGrid
                            if (programGuideGrid?.adapter != null && programGuideGrid.adapter is ProgramGuideRowAdapter) {
                                // The channel id is read at the focused index before removeAt, so
                                // the entries map and channel list drop the same channel, and the
                                // adapter row at that index follows.
                                programGuideManager.channelEntriesMap.remove(
                                    (programGuideManager.channels[currentlyFocusedChannelIndex] as ProgramGuideChannel).id
                                )
                                programGuideManager.channels.removeAt(currentlyFocusedChannelIndex)
                                (programGuideGrid.adapter as? ProgramGuideRowAdapter)?.removeProgramAt(
                                    currentlyFocusedChannelIndex
                                )
                            }
                            // Removing the last favourite forces a reload of the favourites
                            // category, which then shows the empty-guide error; otherwise the
                            // hamburger icon becomes focusable again.
                            if (AppConst.liveFavoriteMapLocalDB.isEmpty()) {
                                userChangedCategory(
                                    "-1", requireContext().getString(R.string.favourites), true
                                )
                                setHamburgerIconFocusable(false)
                            } else {
                                setHamburgerIconFocusable(true)
                            }
                        } else {
                            updateFavoriteIcon(false)
                        }
                        Common.showToast(
                            context = context,
                            message = getString(R.string.removed_from_favorites)
                        )
                    } catch (_: Exception) {
                    }
                }
            } else {
                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    // The Firebase path stores the stream id with the current epoch seconds, which
                    // the listener later uses for ordering.
                    addFavoriteIntoFirebaseRealtimeDatabase(liveStream.streamId.toString())
                } else {
                    // Local favourites record category, stream, number, name, type and the current
                    // user id.
                    val favouriteDBModel = FavouriteDBModel()
                    favouriteDBModel.categoryID = liveStream.categoryId
                    favouriteDBModel.streamID = liveStream.streamId
                    favouriteDBModel.num = liveStream.num
                    favouriteDBModel.name = liveStream.name
                    favouriteDBModel.type = liveStream.streamType
                    favouriteDBModel.userID = Common.getUserID(requireContext())
                    Common.repo?.addToFavourite(favouriteDBModel, liveStream.streamType)
                    addOrRemoveFavorite = "remove"
                    Common.fetchUpdatedLiveFavoritesFromDB(context)
                    Common.showToast(
                        context = context,
                        message = getString(R.string.added_to_favorites)
                    )
                    updateFavoriteIcon(isAdded = true)
                }
            }
            // Both add and remove close the popup right away, before any Firebase callback
            // arrives.
            popupWindow?.dismiss()
        }
        cl_watch_now.setOnClickListener {
            try {
                // Replays the focused schedule through onScheduleClicked. A null schedule throws,
                // the catch swallows it, and the popup stays open.
                val schedule = currentlySelectedSchedule
                onScheduleClicked(schedule!!)
                popupWindow?.dismiss()
            } catch (_: Exception) {
            }
        }
        cl_view_epg.setOnClickListener {
            // Opens the table of all stored programmes for the channel's EPG id.
            showFullEPGDialog(liveStream.name, liveStream.epgChannelId)
            popupWindow?.dismiss()
        }
        // A null background lets the inflated layout draw the whole popup.
        popupWindow?.setBackgroundDrawable(null)
        popupWindow?.showAtLocation(layout, Gravity.CENTER, 0, 0)
    }

    /**
     * addFavoriteIntoFirebaseRealtimeDatabase
     *
     * add the current live stream to fav in firebase database
     *
     * @param streamID String
     *
     */
    private fun addFavoriteIntoFirebaseRealtimeDatabase(streamID: String) {
        // Recomputes the root node here instead of using the field, so this works even if onCreate
        // failed to set it.
        var rootNode = ""
        try {
            rootNode = Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
        } catch (_: Exception) {
        }
        try {
            val mRef = (context as TVGuideActivity).ref
            val myRef = mRef?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                ?.child(AppConst.CHILD_PATH_LIVE)
            // updateChildren merges this single entry, so other favourites under the node are
            // kept.
            val `val`: MutableMap<String, Any> = hashMapOf()
            `val`[streamID] = System.currentTimeMillis().div(1000)
            // The completion callback ignores its error arguments and always shows the added toast
            // and the filled heart.
            myRef!!.updateChildren(`val`) { _, _ ->
                Common.showToast(context, getString(R.string.added_to_favorites))
                updateFavoriteIcon(isAdded = true)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * deleteFavoriteFromFirebaseRealtimeDatabase
     *
     * delete the current live stream to fav in firebase database
     *
     * @param streamID String
     *
     */
    private fun deleteFavoriteFromFirebaseRealtimeDatabase(streamID: String) {
        // Removes only the child named by the stream id; the attached listener then rebuilds the
        // favourites list.
        var rootNode = ""
        try {
            rootNode = Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption)
        } catch (_: Exception) {
        }
        try {
            val mRef = (context as TVGuideActivity).ref
            val myRef =
                mRef?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_LIVE)?.child(streamID)
            myRef!!.removeValue { _, _ ->
                try {
                    // In the favourites view, the focused row is removed from the manager and the
                    // adapter; in other categories, only the heart changes to the outline.
                    if (getActiveLiveStreamCategoryId == "-1") {
                        val programGuideGrid = programGuideGrid
                        if (programGuideGrid?.adapter != null && programGuideGrid.adapter is ProgramGuideRowAdapter) {
                            programGuideManager.channelEntriesMap.remove(
                                (programGuideManager.channels[currentlyFocusedChannelIndex] as ProgramGuideChannel).id
                            )
                            programGuideManager.channels.removeAt(currentlyFocusedChannelIndex)
                            (programGuideGrid.adapter as? ProgramGuideRowAdapter)?.removeProgramAt(
                                currentlyFocusedChannelIndex
                            )
                        }
                    } else {
                        updateFavoriteIcon(false)
                    }
                    Common.showToast(
                        context = context,
                        message = getString(R.string.removed_from_favorites)
                    )
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * updateFavoriteIcon
     *
     * change the favorite icon according to night mode and id added in remove from favorite
     *
     * @param isAdded Boolean
     *
     */
    private fun updateFavoriteIcon(isAdded: Boolean) {
        // Updates the heart in both the detail area (favIcon) and the popup (iv_add_to_fav). A
        // favourite gets the filled heart in any theme; a non-favourite gets the light or dark
        // outline depending on night mode.
        if (isAdded) {
            try {
                favIcon?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context?.resources!!,
                        R.drawable.add_to_fav_heart,
                        null
                    )
                )
                // resources throws when the fragment is detached; the try block absorbs that.
                iv_add_to_fav?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.add_to_fav_heart, null)
                )
            } catch (_: Exception) {
            }
        } else {
            try {
                if (Common.getNightMode(context)) {
                    favIcon?.setImageDrawable(
                        ResourcesCompat.getDrawable(context?.resources!!, R.drawable.icon_heart_livetv_favorite, null)
                    )
                    iv_add_to_fav?.setImageDrawable(
                        ResourcesCompat.getDrawable(context?.resources!!, R.drawable.icon_heart_livetv_favorite, null)
                    )
                } else {
                    favIcon?.setImageDrawable(
                        ResourcesCompat.getDrawable(context?.resources!!, R.drawable.icon_heart_livetv_favorite_black, null)
                    )
                    iv_add_to_fav?.setImageDrawable(
                        ResourcesCompat.getDrawable(context?.resources!!, R.drawable.icon_heart_livetv_favorite_black, null)
                    )
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * requestingProgramGuideFor
     *
     * on requests the program guide for date
     *
     */

    override fun requestingProgramGuideFor(localDate: LocalDate) {
        // Entry point when a date is chosen or refreshed. It fixes focus on the categories box,
        // turns off the base class's focus-change handling, remembers the date and loads with the
        // loading state shown. It does not reset offset; userChangedCategory calls resetOffset
        // before requestRefresh.
        setHamburgerIconFocusable(false)
        setCategoriesBoxFocusable(true)
        ProgramGuideFragment.setShouldListenToFocusChangeEvent(false)
        finalSelectedLocalDate = localDate
        loadAndSetupEPGInAdapter(localDate, true)
    }

    /**
     * shouldResetFocusToTop
     *
     * checks if the focus should be reset to top
     *
     */
    fun shouldResetFocusToTop(): Boolean {
        // Example: focus on row 13 gives true, row 12 gives false.
        return currentlyFocusedChannelIndex > resetFocusToTopRangeStart
    }

    /**
     * resetFocusToTop
     *
     * scroll the program guide back to the first channel
     *
     */
    fun resetFocusToTop() {
        programGuideGrid.scrollToPosition(0)
    }

    /**
     * loadAndSetupEPGInAdapter
     *
     * load the epg from local db
     *
     * @param localDate LocalDate
     * @param shouldShowLoadingIndicator Boolean
     *
     */

    private fun loadAndSetupEPGInAdapter(
        localDate: LocalDate,
        shouldShowLoadingIndicator: Boolean
    ) {
        // Database work runs on the IO dispatcher, then setupResults runs on the main dispatcher
        // with the chunk left in map. Both steps run in order within one coroutine, so
        // setupResults never reads a half-built chunk.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (liveListDetailAvailable.isEmpty()) {
                    loadChannelsFromDB()
                }
                if (loadChannelsWithCondition == "only_having_epg") {
                    // The conditional loader clears map and returns the chunk separately; putAll
                    // copies it back so setupResults sees it.
                    map.putAll(loadEPGFromDBWithCondition())
                } else {
                    loadEPGFromDBAllChannels(localDate)
                }
            }
            setupResults(localDate, shouldShowLoadingIndicator)
        }
    }

    /**
     * loadChannelsFromDB
     *
     * load the channels from DB
     */
    @SuppressLint("CheckResult")
    fun loadChannelsFromDB() {
        // "-1" is the favourites category: its channels come from the Firebase-fed list or the
        // local favourites map, appended to whatever is already in liveListDetailAvailable. Other
        // categories replace the list with the repository result, and a null repository throws
        // here.
        if (getActiveLiveStreamCategoryId == "-1") {
            // load fav channels
            if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                if (AppConst.liveFavouritesList.isNotEmpty()) {
                    for (i in AppConst.liveFavouritesList.indices) {
                        liveListDetailAvailable.add(AppConst.liveFavouritesList[i])
                    }
                }
            } else {
                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    liveListDetailAvailable.addAll(java.util.ArrayList(AppConst.liveFavoriteMapLocalDB.values))
                }
            }
        } else {
            // load other categories live channels
            liveListDetailAvailable = Common.repo?.getAllLiveStreasWithCategoryId(
                getActiveLiveStreamCategoryId, "live", false
            )!!
        }

        // An empty result leaves totalCount unchanged.
        if (liveListDetailAvailable.isNotEmpty()) {
            totalCount = liveListDetailAvailable.size
        }
    }

    /**
     * fetchEPGFromDBInChunksAllChannels
     *
     * fetch the epg for selected day
     *
     * @param liveListDetailAvailable ArrayList<LiveStreamsDBModel>
     * @param localDate LocalDate?
     */
    private fun fetchEPGFromDBInChunksAllChannels(
        liveListDetailAvailable: ArrayList<LiveStreamsDBModel>, localDate: LocalDate?
    ) {
        // Builds one chunk: channels from offset up to offset + Common.chunkSize, capped at
        // totalCount. Every channel in range gets events, either real programmes with filled gaps
        // or placeholders. Example: totalCount 45, chunkSize 20, offset 40 gives limit 60, last
        // 45, chunkSize 5 and channels 40 to 44. The next call sees offset 45 and sets
        // isMoreEPGDataAvailable false.
        try {
            // Cleared so map holds only this chunk when setupResults reads it.
            map.clear()
            if (liveListDetailAvailable.isNotEmpty()) {
                if (offset < totalCount) {
                    val limit = offset + Common.chunkSize
                    val last = if (limit > totalCount) {
                        val newLimit = totalCount
                        Common.chunkSize = totalCount - offset
                        newLimit
                    } else {
                        limit
                    }
                    for (i in offset until last) {
                        val programs = java.util.ArrayList<EPGEvent>()
                        var lastunseen: Long? = null
                        val epgCHannelID = liveListDetailAvailable[i].epgChannelId
                        val streamIcon = liveListDetailAvailable[i].streamIcon
                        // i is the channel's position in the whole list, not in the chunk. Every
                        // missing logo, name or archive flag becomes "".
                        currentChannel = EPGChannel(
                            liveListDetailAvailable[i].streamIcon ?: "",
                            liveListDetailAvailable[i].name ?: "",
                            i,
                            liveListDetailAvailable[i].streamId,
                            liveListDetailAvailable[i].num,
                            liveListDetailAvailable[i].epgChannelId,
                            liveListDetailAvailable[i].categoryId,
                            liveListDetailAvailable[i].url,
                            getActiveLiveStreamCategoryId,
                            liveListDetailAvailable[i].tvArchive ?: "",
                            liveListDetailAvailable[i].tvArchiveDuration
                        )
                        // Set once; it becomes the head of the channel ring closed at the end of
                        // the chunk.
                        if (firstChannel == null) {
                            firstChannel = currentChannel
                        }
                        // Doubly links each channel to the one built before it, across chunks as
                        // well.
                        if (prevChannel != null) {
                            currentChannel!!.previousChannel = prevChannel
                            prevChannel!!.nextChannel = currentChannel
                        }
                        prevChannel = currentChannel
                        // Channels without an EPG id get 50 placeholder events of 7200000 ms (two
                        // hours) each, starting 86400000 ms (24 hours) before now, which covers
                        // from 24 hours ago to 76 hours ahead.
                        if (epgCHannelID == "") {
                            val revo30Min = 7200000L
                            var start = System.currentTimeMillis() - 86400000
                            var stop = start + revo30Min
                            for (k in 0 until 50) {
                                val mEvent = EPGEvent(
                                    currentChannel!!,
                                    start,
                                    stop,
                                    resources.getString(R.string.no_information),
                                    streamIcon,
                                    ""
                                )
                                // prevEvent is shared across channels, so the first event of each
                                // channel links back to the last event of the previous channel.
                                if (prevEvent != null) {
                                    mEvent.previousEvent = prevEvent
                                    prevEvent!!.nextEvent = mEvent
                                }
                                prevEvent = mEvent
                                currentChannel?.addEvent(mEvent)
                                programs.add(mEvent)
                                start = stop
                                stop += revo30Min
                            }
                        } else {
                            // Programmes are read in stored order and converted to epoch
                            // milliseconds by Common.epgTimeConverter; setupResults later reads
                            // them as milliseconds.
                            val list = Common.repo?.getEPG(epgCHannelID)
                            if (!list.isNullOrEmpty()) {
                                for (j in list.indices) {
                                    val desc = list[j].desc
                                    val title = list[j].title
                                    val start = list[j].start
                                    val stop = list[j].stop
                                    val startInstance = Common.epgTimeConverter(start, context)
                                    val endInstance = Common.epgTimeConverter(stop, context)
                                    // lastunseen is the previous programme's end. A start equal to
                                    // it means back-to-back programmes, so only the programme is
                                    // added. Example: A 10:00–11:00 and B 11:30–12:00 give A, then
                                    // a filler from 11:00 to 11:30, then B.
                                    if (lastunseen != null && startInstance == lastunseen) {
                                        val mEvent = EPGEvent(
                                            currentChannel!!,
                                            startInstance,
                                            endInstance,
                                            title ?: "",
                                            streamIcon,
                                            desc ?: ""
                                        )
                                        if (prevEvent != null) {
                                            mEvent.previousEvent = prevEvent
                                            prevEvent!!.nextEvent = mEvent
                                        }
                                        prevEvent = mEvent
                                        currentChannel?.addEvent(mEvent)
                                        programs.add(mEvent)
                                    } else {
                                        // A start that differs from the previous end inserts a "no
                                        // information" filler spanning the two before the
                                        // programme; the first programme has no previous end and
                                        // is added alone.
                                        if (lastunseen != null) {
                                            val mEvent = EPGEvent(
                                                currentChannel!!,
                                                lastunseen,
                                                startInstance,
                                                resources.getString(R.string.no_information),
                                                streamIcon,
                                                ""
                                            )
                                            if (prevEvent != null) {
                                                mEvent.previousEvent = prevEvent
                                                prevEvent!!.nextEvent = mEvent
                                            }
                                            prevEvent = mEvent
                                            currentChannel?.addEvent(mEvent)
                                            programs.add(mEvent)
                                            val mEvent1 = EPGEvent(
                                                currentChannel!!,
                                                startInstance,
                                                endInstance, title ?: "", streamIcon, desc ?: ""
                                            )
                                            if (prevEvent != null) {
                                                mEvent1.previousEvent = prevEvent
                                                prevEvent!!.nextEvent = mEvent1
                                            }
                                            prevEvent = mEvent1
                                            currentChannel?.addEvent(mEvent1)
                                            programs.add(mEvent1)
                                        } else {
                                            val mEvent = EPGEvent(
                                                currentChannel!!,
                                                startInstance,
                                                endInstance, title ?: "", streamIcon, desc ?: ""
                                            )
                                            if (prevEvent != null) {
                                                mEvent.previousEvent = prevEvent
                                                prevEvent!!.nextEvent = mEvent
                                            }
                                            prevEvent = mEvent
                                            currentChannel!!.addEvent(mEvent)
                                            programs.add(mEvent)
                                        }
                                    }
                                    lastunseen = endInstance

                                    // Holds the current time, read again for every programme.
                                    val epgStartTimeOfTheDay =
                                        System.currentTimeMillis()


                                    // If the final programme ends before now, a filler starting at
                                    // its end is appended so the row continues past the last real
                                    // programme.
                                    if (j == list.size - 1 && endInstance < epgStartTimeOfTheDay) {
                                        val lastEndTime =
                                            endInstance + epgStartTimeOfTheDay + 7200000

                                        val mEvent = EPGEvent(
                                            currentChannel!!,
                                            endInstance,
                                            lastEndTime, resources.getString(R.string.no_information), streamIcon, ""
                                        )
                                        if (prevEvent != null) {
                                            mEvent.previousEvent = prevEvent
                                            prevEvent!!.nextEvent = mEvent
                                        }
                                        prevEvent = mEvent
                                        currentChannel!!.addEvent(mEvent)
                                        programs.add(mEvent)
                                    }
                                    // If the first programme starts after now, a filler from
                                    // 86400000 ms before now up to its start is added. It is
                                    // appended after that programme, so programs is not in time
                                    // order in this case.
                                    if (j == 0 && startInstance > epgStartTimeOfTheDay) {
                                        val mEvent = EPGEvent(
                                            currentChannel!!,
                                            epgStartTimeOfTheDay - 86400000,
                                            startInstance, resources.getString(R.string.no_information), streamIcon, ""
                                        )
                                        if (prevEvent != null) {
                                            mEvent.previousEvent = prevEvent
                                            prevEvent!!.nextEvent = mEvent
                                        }
                                        prevEvent = mEvent
                                        currentChannel?.addEvent(mEvent)
                                        programs.add(mEvent)
                                    }
                                }
                            } else {
                                // No programmes stored for this channel, fill the timeline with placeholders
                                val revo30Min = 7200000L
                                var start = System.currentTimeMillis() - 86400000
                                var stop = start + revo30Min
                                for (k in 0 until 50) {
                                    val mEvent = EPGEvent(
                                        currentChannel!!,
                                        start,
                                        stop,
                                        resources.getString(R.string.no_information),
                                        streamIcon,
                                        ""
                                    )
                                    if (prevEvent != null) {
                                        mEvent.previousEvent = prevEvent
                                        prevEvent!!.nextEvent = mEvent
                                    }
                                    prevEvent = mEvent
                                    currentChannel?.addEvent(mEvent)
                                    programs.add(mEvent)
                                    start = stop
                                    stop += revo30Min
                                }
                            }
                        }
                        // Keys are EPGChannel objects; the insertion order of the LinkedHashMap
                        // keeps the channel order.
                        map[currentChannel!!] = programs
                        offset++
                    }
                } else {
                    isMoreEPGDataAvailable = false
                    return
                }
                // Closes the chain into a ring: the last built channel points forward to
                // firstChannel, and firstChannel back to it. This is redone after every chunk, so
                // the ring spans all channels built so far.
                currentChannel?.nextChannel = firstChannel
                firstChannel?.previousChannel = currentChannel
            } else {
                isMoreEPGDataAvailable = false
                return
            }
        } catch (_: Exception) {
            // Any failure ends chunk loading until resetOffset sets isMoreEPGDataAvailable back to
            // true.
            isMoreEPGDataAvailable = false
            return
        }
        isMoreEPGDataAvailable = true
    }

    /**
     * Restores chunk state before a new category or full reload. totalCount,
     * liveListDetailAvailable and the channel and event cursors are left as they are;
     * userChangedCategory clears the list separately.
     */
    override fun resetOffset() {
        Common.chunkSize = AppConst.CHUNK_SIZE_DEFAULT
        tempMap.clear()
        isMoreEPGDataAvailable = true
        AppConst.TVGuideLoadedFirstTime = true
        offset = 0
        channelIndex = 0
        map.clear()
    }

    /**
     * loadEPGFromDBAllChannels
     *
     * load the EPG for all channels
     *
     * @param localDate LocalDate
     *
     */
    fun loadEPGFromDBAllChannels(localDate: LocalDate) {
        // The date argument is passed on, but event selection by day happens later in
        // setupResults.
        fetchEPGFromDBInChunksAllChannels(liveListDetailAvailable, localDate)
    }

    /**
     * fetchEPGFromDBInChunksWithCondition
     *
     * load the epg only for the channels that have programmes
     *
     * @param liveListDetailAvailable ArrayList<LiveStreamsDBModel>
     *
     */
    private fun fetchEPGFromDBInChunksWithCondition(liveListDetailAvailable: ArrayList<LiveStreamsDBModel>): LinkedHashMap<EPGChannel, List<EPGEvent>> {
        // Same chunk building as the all-channels loader, but no placeholders are made: channels
        // without an EPG id or stored programmes are skipped. The chunk ends once temp plus
        // tempMap reach Common.chunkSize, so it may examine more channels than it returns.
        // Example: chunkSize 20 where only every other channel has programmes; the twentieth kept
        // channel is index 39, so offset ends at 40.
        map.clear()
        val temp = LinkedHashMap<EPGChannel, List<EPGEvent>>()
        try {
            if (liveListDetailAvailable.isNotEmpty()) {
                if (offset < totalCount) {
                    val limit = offset + Common.chunkSize
                    // The clamp still applies: offset 90, totalCount 100 and chunkSize 20 shrink
                    // chunkSize to 10 and examine at most channels 90 to 99.
                    val last = if (limit > totalCount) {
                        val newLimit = totalCount
                        Common.chunkSize = totalCount - offset
                        newLimit
                    } else {
                        limit
                    }
                    for (i in offset until last) {
                        val programs = java.util.ArrayList<EPGEvent>()
                        var lastunseen: Long? = null
                        val epgCHannelID = liveListDetailAvailable[i].epgChannelId
                        val streamIcon = liveListDetailAvailable[i].streamIcon
                        currentChannel = EPGChannel(
                            liveListDetailAvailable[i].streamIcon ?: "",
                            liveListDetailAvailable[i].name ?: "",
                            i,
                            liveListDetailAvailable[i].streamId,
                            liveListDetailAvailable[i].num,
                            liveListDetailAvailable[i].epgChannelId,
                            liveListDetailAvailable[i].categoryId,
                            liveListDetailAvailable[i].url,
                            getActiveLiveStreamCategoryId,
                            liveListDetailAvailable[i].tvArchive ?: "",
                            liveListDetailAvailable[i].tvArchiveDuration
                        )
                        // Skipped channels are still linked into the channel chain and may become
                        // firstChannel, even though they never reach the guide.
                        if (firstChannel == null) {
                            firstChannel = currentChannel
                        }
                        if (prevChannel != null) {
                            currentChannel!!.previousChannel = prevChannel
                            prevChannel!!.nextChannel = currentChannel
                        }
                        prevChannel = currentChannel

                        if (epgCHannelID != "") {
                            val list = Common.repo?.getEPG(epgCHannelID)
                            if (!list.isNullOrEmpty()) {
                                for (j in list.indices) {
                                    val desc = list[j].desc
                                    val title = list[j].title
                                    val start = list[j].start
                                    val stop = list[j].stop
                                    val startInstance = Common.epgTimeConverter(start, context)
                                    val endInstance = Common.epgTimeConverter(stop, context)
                                    // Gap filling, trailing filler and leading filler below follow
                                    // the same rules as the all-channels loader.
                                    if (lastunseen != null && startInstance == lastunseen) {
                                        val mEvent = EPGEvent(
                                            currentChannel!!,
                                            startInstance,
                                            endInstance,
                                            title ?: "", streamIcon, desc ?: ""
                                        )
                                        if (prevEvent != null) {
                                            mEvent.previousEvent = prevEvent
                                            prevEvent!!.nextEvent = mEvent
                                        }
                                        prevEvent = mEvent
                                        currentChannel?.addEvent(mEvent)
                                        programs.add(mEvent)
                                    } else {
                                        if (lastunseen != null) {
                                            val mEvent = EPGEvent(
                                                currentChannel!!,
                                                lastunseen,
                                                startInstance,
                                                resources.getString(R.string.no_information),
                                                streamIcon,
                                                ""
                                            )
                                            if (prevEvent != null) {
                                                mEvent.previousEvent = prevEvent
                                                prevEvent!!.nextEvent = mEvent
                                            }
                                            prevEvent = mEvent
                                            currentChannel?.addEvent(mEvent)
                                            programs.add(mEvent)

                                            val mEvent1 = EPGEvent(
                                                currentChannel!!,
                                                startInstance,
                                                endInstance, title ?: "", streamIcon, desc ?: ""
                                            )
                                            if (prevEvent != null) {
                                                mEvent1.previousEvent = prevEvent
                                                prevEvent!!.nextEvent = mEvent1
                                            }
                                            prevEvent = mEvent1
                                            currentChannel?.addEvent(mEvent1)
                                            programs.add(mEvent1)
                                        } else {
                                            val mEvent = EPGEvent(
                                                currentChannel!!,
                                                startInstance,
                                                endInstance, title ?: "", streamIcon, desc ?: ""
                                            )
                                            if (prevEvent != null) {
                                                mEvent.previousEvent = prevEvent
                                                prevEvent!!.nextEvent = mEvent
                                            }
                                            prevEvent = mEvent
                                            currentChannel!!.addEvent(mEvent)
                                            programs.add(mEvent)
                                        }
                                    }
                                    lastunseen = endInstance

                                    val epgStartTimeOfTheDay =
                                        System.currentTimeMillis()

                                    if (j == list.size - 1 && endInstance < epgStartTimeOfTheDay) {
                                        val lastEndTime =
                                            endInstance + epgStartTimeOfTheDay + 7200000
                                        val mEvent = EPGEvent(
                                            currentChannel!!,
                                            endInstance,
                                            lastEndTime,
                                            resources.getString(R.string.no_information),
                                            streamIcon,
                                            ""
                                        )
                                        if (prevEvent != null) {
                                            mEvent.previousEvent = prevEvent
                                            prevEvent!!.nextEvent = mEvent
                                        }
                                        prevEvent = mEvent
                                        currentChannel!!.addEvent(mEvent)
                                        programs.add(mEvent)
                                    }
                                    if (j == 0 && startInstance > epgStartTimeOfTheDay) {
                                        val mEvent = EPGEvent(
                                            currentChannel!!,
                                            epgStartTimeOfTheDay - 86400000,
                                            startInstance,
                                            resources.getString(R.string.no_information),
                                            streamIcon,
                                            ""
                                        )
                                        if (prevEvent != null) {
                                            mEvent.previousEvent = prevEvent
                                            prevEvent!!.nextEvent = mEvent
                                        }
                                        prevEvent = mEvent
                                        currentChannel?.addEvent(mEvent)
                                        programs.add(mEvent)
                                    }
                                }
                            }
                        }
                        // Only channels that produced at least one event are returned.
                        if (programs.isNotEmpty()) {
                            temp[currentChannel!!] = programs
                        }
                        // offset advances for kept and skipped channels alike, so the next chunk
                        // resumes after the last channel examined.
                        offset++
                        if ((temp.size + tempMap.size) == Common.chunkSize) {
                            SmartersLog.e("offset", "last offset: $offset")
                            break
                        }
                    }
                } else {
                    // offset at or beyond totalCount means every channel has been examined.
                    isMoreEPGDataAvailable = false
                    return temp
                }

                // Closes the channel ring over everything built so far, as in the all-channels
                // loader.
                currentChannel?.nextChannel = firstChannel
                firstChannel?.previousChannel = currentChannel
            } else {
                isMoreEPGDataAvailable = false
                return temp
            }
        } catch (_: Exception) {
            isMoreEPGDataAvailable = false
            return temp
        }
        isMoreEPGDataAvailable = true
        return temp
    }

    /**
     * loadEPGFromDBWithCondition
     *
     * load the epg with condition
     *
     */

    fun loadEPGFromDBWithCondition(): LinkedHashMap<EPGChannel, List<EPGEvent>> {
        // Returns this chunk's channels; loadAndSetupEPGInAdapter copies them into map.
        val hashMap = fetchEPGFromDBInChunksWithCondition(liveListDetailAvailable)
        return hashMap
    }

    /**
     * makeEmptyTitleAndDescriptionText
     *
     * clear the program details shown above the guide
     *
     */
    private fun makeEmptyTitleAndDescriptionText() {
        // Clears the detail texts and images before a category switch. setImageResource(0) removes
        // the drawable, and the detail image and player placeholder are made visible again.
        try {
            view?.findViewById<TextView>(R.id.programguide_detail_title)?.text = ""
            view?.findViewById<TextView>(R.id.programguide_detail_metadata)?.text = ""
            view?.findViewById<TextView>(R.id.programguide_detail_duration)?.text = ""
            view?.findViewById<TextView>(R.id.programguide_detail_description)?.text = ""
            view?.findViewById<ImageView>(R.id.iv_add_to_fav)?.setImageResource(0)
            binding?.programguideDetailImage?.setImageResource(0)
            binding?.programguideDetailImage?.visibility = View.VISIBLE
            binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE
        } catch (_: Exception) {
        }
    }

    override fun requestRefresh() {
        // Reloads the guide for the base class's currentDate through the normal date request path.
        requestingProgramGuideFor(currentDate)
    }

    /**
     * This callback of LiveStreamsEpgInterface is not used by the guide.
     */
    override fun liveStreamsEpg(
        liveStreamsEpgCallback: LiveStreamsEpgCallback?,
        opened_channel_id: String?,
        opened_stream_id: String?,
        opened_num: String?,
        opened_channel_name: String?,
        opened_channel_icon: String?,
        opened_channel_duration: String?
    ) {
    }

    @SuppressLint("SimpleDateFormat")
    private fun datediffernce(getStart: String?, getStop: String?): Long {
        val cmpStartTime = "yyyy-MM-dd HH:mm:ss"
        val myFormat = SimpleDateFormat(cmpStartTime, Locale.US)
        val onetime = Date(System.currentTimeMillis())
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var d1 = Date()
        var d2 = Date()
        val diff: Long = try {
            d2 = myFormat.parse(getStop ?: "")!!
            d1 = myFormat.parse(getStart ?: "")!!

            d2.time - d1.time
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
        val diffSeconds = diff / 1000
        val diffMinutes = diffSeconds / 60
        val remainingSeconds = diffSeconds % 60

        return diffMinutes
    }

    @SuppressLint("SimpleDateFormat")
    private fun startDateFormated(getStart: String?): String {

        val cmpStartTime = "yyyy-MM-dd HH:mm:ss"
        val myFormat = SimpleDateFormat(cmpStartTime, Locale.US)

        val onetime = Date(System.currentTimeMillis())
        val sdf = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US)

        var d1 = Date()

        val dateString: String
        try {
            d1 = myFormat.parse(getStart ?: "")!!

            dateString = sdf.format(d1)

            return dateString
        } catch (e: Exception) {
            e.printStackTrace()

            return ""
        }
    }

    /**
     * Stream URL updates are not used by the guide.
     */
    override fun currentLinkToPlayUpdated(updatedOneStreamUrl: String) {
    }

    override fun liveStreamsEpgNew(
        liveStreamsEpgCallback: LiveStreamsEpgCallback?,
        selectedPlayer: String?,
        streamID: Int,
        num: String?,
        name: String?,
        epgChannelId: String?,
        channelLogo: String?,
        openedCategoryID: String?,
        videoURL: String?,
        catID: String?,
        tvArchive: String?,
        tvArchiveDuration: String?,
        channel_id: String?,
        startTime: String?,
        endTime: String?,
        selectedEventStartTimeStamp: Long?,
        selectedEventEndTimeStamp: Long?
    ) {
        // Reply to the catch-up request from onScheduleClicked. Only entries flagged with archive
        // 1 are kept, mapped into XMLTVProgrammePojo with start, stop and title copied across.
        if (liveStreamsEpgCallback != null && !liveStreamsEpgCallback.epgListingPojos.isNullOrEmpty()) {
            val currentEpgChannelPrograms: ArrayList<XMLTVProgrammePojo> = arrayListOf()
            liveStreamsEpgCallback.epgListingPojos?.forEach {
                if (it != null && it.hasArchive?.toInt() == 1) {
                    val xmltvProgrammePojo = XMLTVProgrammePojo()
                    xmltvProgrammePojo.title = it.title
                    xmltvProgrammePojo.start = it.start
                    xmltvProgrammePojo.stop = it.end
                    xmltvProgrammePojo.desc = it.description
                    xmltvProgrammePojo.channel = it.channelId
                    xmltvProgrammePojo.startTimeStamp = it.startTimestamp
                    xmltvProgrammePojo.endTimeStamp = it.stopTimestamp
                    currentEpgChannelPrograms.add(xmltvProgrammePojo)
                }
            }
            // The programme is playable only if some archived entry's converted start and stop
            // both equal the bounds the user selected in the grid.
            val epgEventExists =
                currentEpgChannelPrograms.find {
                    Common.epgTimeConverterNew(
                        it.start ?: "",
                        requireContext()
                    ) == selectedEventStartTimeStamp && Common.epgTimeConverterNew(
                        it.stop ?: "",
                        requireContext()
                    ) == selectedEventEndTimeStamp
                }

            if (epgEventExists != null) {
                // The current playback is released before the catch-up player starts.
                release()
                val startingTime = startDateFormated(epgEventExists.start)
                val duration = datediffernce(epgEventExists.start, epgEventExists.stop).toString()
                // Set so onResume replays the live channel when the user comes back from the
                // archive player.
                shouldResumePlayback = "true"
                // Start is passed in the "yyyy-MM-dd:HH-mm" form from startDateFormated, and the
                // duration as a minute count from datediffernce.
                Common.playWithPlayerArchive(
                    requireContext(),
                    "",
                    streamID.toString(),
                    num,
                    name,
                    epgChannelId,
                    channelLogo,
                    startingTime,
                    tvArchiveDuration,
                    duration,
                    -1,
                    "catchup",
                    ProgramGuideRowAdapter.selectedChannelIndex
                )
            } else {
                // No matching archived programme: the user is told catch-up is unavailable.
                try {
                    Common.showLongToast(
                        requireContext(),
                        getString(R.string.not_available_catchup)
                    )
                } catch (_: Exception) {
                }
            }
        }
        // The wait dialog is closed in every case, including an empty or null callback.
        try {
            dismissProgressLoader()
        } catch (_: Exception) {
        }
    }

    /**
     * showFullEPGDialog
     *
     * show the full epg dialog
     *
     * @param channelName String?
     * @param currentEpgChannelID String?
     *
     */
    @SuppressLint("InflateParams")
    private fun showFullEPGDialog(channelName: String?, currentEpgChannelID: String?) {
        // Opens a full-screen popup listing every stored programme for one EPG channel id. It is
        // shown immediately with a spinner while the programmes load on the IO dispatcher.
        val layout =
            LayoutInflater.from(context).inflate(R.layout.dialog_full_view_epg_tv, null)
        popupWindowEPG = PopupWindow(context)
        popupWindowEPG!!.contentView = layout
        popupWindowEPG?.animationStyle = R.style.Animation
        popupWindowEPG?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindowEPG?.height = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindowEPG?.isTouchable = false
        popupWindowEPG?.isFocusable = true

        empty_epg = layout.findViewById(R.id.empty_epg)
        progressBar = layout.findViewById(R.id.progress_bar)
        tableLayout = layout.findViewById(R.id.table_layout)
        val tv_channel_name = layout.findViewById<TextView>(R.id.channel_name)
        tvDownloadingSmartersEPG = layout.findViewById(R.id.tv_downloading_smarters_epg)
        tvDownloadingSmartersEPG?.visibility = View.GONE
        tv_channel_name.text = channelName
        progressBar?.visibility = View.VISIBLE
        empty_epg?.visibility = View.GONE

        lifecycleScope.launch(Dispatchers.Main) {
            var liveStreamDbModelListNew: ArrayList<XMLTVProgrammePojo>? = null
            var isSuccess = "false"
            progressBar?.visibility = View.VISIBLE
            withContext(Dispatchers.IO) {
                liveStreamDbModelListNew = Common.repo?.getEPG(currentEpgChannelID)
                isSuccess = "true"
            }
            // A null or empty programme list shows the empty message through epgNotAvailable.
            if (isSuccess == "true" && !liveStreamDbModelListNew.isNullOrEmpty()) {
                // A 12-hour clock with AM/PM in US locale. Format.format accepts the millisecond
                // Long values used below as a point in time.
                val epgFormat: Format =
                    SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US)

                if (!liveStreamDbModelListNew.isNullOrEmpty()) {

                    val wm = Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText)
                    // Initialize a new TextView to put in table row
                    val myrow = TableRow(context)
                    myrow.isFocusable = false
                    myrow.isFocusableInTouchMode = false
                    var mytext = TextView(context)
                    mytext.text =
                        context?.getString(R.string.start_time)?.uppercase()
                    mytext.setBackgroundResource(R.drawable.shape_full_view_epg_title_bar)
                    mytext.textSize = 17f
                    mytext.setTypeface(null, Typeface.BOLD)
                    mytext.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    mytext.setPadding(25, 20, 25, 20)
                    mytext.setTextColor(wm)
                    myrow.addView(mytext)

                    mytext = TextView(context)
                    mytext.text = context?.getString(R.string.end_time)?.uppercase()
                    mytext.setBackgroundResource(R.drawable.shape_full_view_epg_title_bar)
                    mytext.textSize = 17f
                    mytext.setTypeface(null, Typeface.BOLD)
                    mytext.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    mytext.setPadding(25, 20, 25, 20)
                    mytext.setTextColor(wm)
                    myrow.addView(mytext)

                    mytext = TextView(context)
                    mytext.text = context?.getString(R.string.title)?.uppercase()
                    mytext.setBackgroundResource(R.drawable.shape_full_view_epg_title_bar)
                    mytext.textSize = 17f
                    mytext.setTypeface(null, Typeface.BOLD)
                    mytext.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    mytext.setPadding(25, 20, 25, 20)
                    mytext.setTextColor(wm)
                    myrow.addView(mytext)

                    mytext = TextView(context)
                    mytext.text = context?.getString(R.string.description)?.uppercase()
                    mytext.setBackgroundResource(R.drawable.shape_full_view_epg_title_bar)
                    mytext.textSize = 17f
                    mytext.setTypeface(null, Typeface.BOLD)
                    mytext.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    mytext.setPadding(25, 20, 25, 20)
                    mytext.setTextColor(wm)
                    myrow.addView(mytext)
                    tableLayout?.addView(myrow)

                    val indices = liveStreamDbModelListNew?.indices!!
                    for (i in indices) {
                        var startDateTime = 0L
                        var endDateTime = 0L
                        var startTime = ""
                        var endTime = ""
                        // A conversion failure leaves both times at 0 and both labels empty, and
                        // the row is still added.
                        try {
                            startDateTime = Common.epgTimeConverter(
                                liveStreamDbModelListNew?.get(i)?.start,
                                context
                            )
                            endDateTime = Common.epgTimeConverter(
                                liveStreamDbModelListNew?.get(i)?.stop,
                                context
                            )
                            startTime = epgFormat.format(startDateTime)
                            endTime = epgFormat.format(endDateTime)
                        } catch (_: Exception) {
                        }

                        val title = liveStreamDbModelListNew?.get(i)?.title

                        // Newlines become ". " so each description stays on one line in its cell.
                        val description =
                            liveStreamDbModelListNew?.get(i)?.desc?.replace("\n", ". ")

                        val row = TableRow(context)
                        // Rows are focusable so the remote can move through the table.
                        row.isFocusable = true
                        row.isFocusableInTouchMode = true
                        row.gravity = Gravity.CENTER
                        // The programme on air now gets the ongoing-programme background.
                        if (Common.isEventVisible(
                                startDateTime,
                                endDateTime,
                                context
                            )
                        ) {
                            row.setBackgroundResource(R.drawable.selector_new_table_row_currently_ongoing_program)
                        } else {
                            row.setBackgroundResource(R.drawable.selector_new_table_row)
                        }

                        // Create a new TextView to put into the row
                        val metaDataLL1 = LinearLayout(context)
                        metaDataLL1.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        metaDataLL1.orientation = LinearLayout.HORIZONTAL
                        metaDataLL1.setBackgroundResource(R.drawable.shape_table_row_unfocused)
                        val tv1 = TextView(context)
                        tv1.text = startTime
                        tv1.textSize = 16f
                        tv1.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        tv1.setPadding(25, 20, 25, 20)
                        tv1.setTextColor(wm)
                        metaDataLL1.addView(tv1)
                        row.addView(metaDataLL1)

                        // Create a new TextView to put into the row
                        val metaDataLL2 = LinearLayout(context)
                        metaDataLL2.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        metaDataLL2.orientation = LinearLayout.HORIZONTAL
                        metaDataLL2.setBackgroundResource(R.drawable.shape_table_row_unfocused)
                        val tv2 = TextView(context)
                        tv2.text = endTime
                        tv2.textSize = 16f
                        tv2.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        tv2.setPadding(25, 20, 25, 20)
                        tv2.setTextColor(wm)
                        metaDataLL2.addView(tv2)
                        row.addView(metaDataLL2)

                        // Create another new TextView to put into the row
                        val metaDataTitles = LinearLayout(context)
                        metaDataTitles.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        metaDataTitles.orientation = LinearLayout.HORIZONTAL
                        metaDataTitles.setBackgroundResource(R.drawable.shape_table_row_unfocused)
                        val tv3 = TextView(context)
                        tv3.text = title
                        tv3.textSize = 16f
                        tv3.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        tv3.setPadding(25, 20, 25, 20)
                        tv3.setTextColor(wm)
                        metaDataTitles.addView(tv3)
                        row.addView(metaDataTitles)

                        // Create another new TextView to put into the row
                        val metaDataDesc = LinearLayout(context)
                        metaDataDesc.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        metaDataDesc.orientation = LinearLayout.HORIZONTAL
                        metaDataDesc.setBackgroundResource(R.drawable.shape_table_row_unfocused)
                        val tv4 = TextView(context)
                        tv4.text = description
                        tv4.textSize = 16f
                        tv4.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        tv4.setPadding(25, 20, 25, 20)
                        tv4.setTextColor(wm)
                        metaDataDesc.addView(tv4)
                        row.addView(metaDataDesc)

                        tableLayout?.addView(row)
                    }
                    tableLayout?.visibility = View.VISIBLE
                    empty_epg?.visibility = View.GONE
                    try {
                        // Child 0 is the header, so child 1 is the first programme row; focus
                        // starts there.
                        if (tableLayout != null && tableLayout?.childCount != 0) {
                            if (tableLayout?.getChildAt(1) != null) {
                                tableLayout?.getChildAt(1)?.requestFocus()
                            }
                        }
                    } catch (_: Exception) { }
                }// end if empty epg list
                else {
                    tableLayout?.visibility = View.GONE
                    empty_epg?.visibility = View.VISIBLE
                }
                progressBar?.visibility = View.GONE
            } else {
                epgNotAvailable()
            }
        }
        popupWindowEPG?.setBackgroundDrawable(null)
        popupWindowEPG?.showAtLocation(layout, Gravity.CENTER, 0, 0)
    }

    /**
     * epgNotAvailable
     *
     * if epg is not available
     *
     */
    private fun epgNotAvailable() {
        // Hides the spinner, download notice and table, and shows the empty message.
        try {
            tvDownloadingSmartersEPG?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            tableLayout?.visibility = View.GONE
            empty_epg?.visibility = View.VISIBLE
        } catch (_: Exception) {
        }
    }

    /**
     * Runs whenever focus lands on a schedule cell. It fills the detail area, sets the heart,
     * loads the logo when nothing is playing, and starts the next chunk when focus reaches the
     * middle of the loaded rows.
     */
    override fun onScheduleSelected(
        programGuideSchedule: ProgramGuideSchedule<EPGEvent>?,
        position: Int
    ) {
        try {
            setHamburgerIconFocusable(false)
        } catch (_: Exception) {
        }
        // Show program full title and description
        try {
            // Kept so the popup's watch-now button can replay this schedule.
            currentlySelectedSchedule = programGuideSchedule
            val mTitleView =
                view?.findViewById<TextView>(R.id.programguide_detail_title)
            val mDurationView =
                view?.findViewById<TextView>(R.id.programguide_detail_duration)
            val mMetadataView =
                view?.findViewById<TextView>(R.id.programguide_detail_metadata)
            val mDescriptionView =
                view?.findViewById<TextView>(R.id.programguide_detail_description)

            favIcon = view?.findViewById(R.id.iv_add_to_fav)
            var programId: String = ""
            var tvg_imageURL: String = ""

            try {
                if (programGuideSchedule?.program != null) {
                    programId =
                        programGuideSchedule.program!!.channel?.streamID ?: ""
                    programGuideSchedule.program!!.channel?.catID
                    mTitleView?.text =
                        programGuideSchedule.program!!.channel?.name
                    val startTimeMillis = programGuideSchedule.program!!.start
                    val endTimeMillis = programGuideSchedule.program!!.end
                    // Times are shown on a 12-hour clock in the device time zone.
                    val timeFormat = DateTimeFormatter.ofPattern("hh:mm a")
                    val startTime =
                        Instant.ofEpochMilli(startTimeMillis).atZone(ZoneId.systemDefault())
                    val endTime = Instant.ofEpochMilli(endTimeMillis).atZone(ZoneId.systemDefault())
                    val formattedStartTime: String = timeFormat.format(startTime)
                    val formattedEndTime: String = timeFormat.format(endTime)
                    mMetadataView?.text = programGuideSchedule.displayTitle ?: "No Program Information"
                    mDurationView?.text = getString(R.string.epg_program_starts_at_to, formattedStartTime, formattedEndTime)
                    mDescriptionView?.text = programGuideSchedule.program!!.desc
                    tvg_imageURL = programGuideSchedule.program!!.programUrl ?: ""
                } else {
                    // A gap without a programme takes the channel name, id and logo from
                    // programGuideManager at this row.
                    if (programGuideManager != null && programGuideManager.getChannel(position) != null) {
                        mTitleView?.text =
                            programGuideManager.getChannel(position)?.name
                        programId = programGuideManager.getChannel(position)?.id ?: ""
                        tvg_imageURL =
                            programGuideManager.getChannel(position)?.imageUrl ?: ""
                    }
                    mMetadataView?.text = "No Program Information"
                    mDurationView?.text = ""
                    mDescriptionView?.text = ""
                }
            } catch (_: Exception) {
                // Any failure blanks all four detail fields instead of leaving stale text.
                mTitleView?.text = ""
                mDurationView?.text = ""
                mMetadataView?.text = ""
                mDescriptionView?.text = ""
            }

            try {
                // programId is the stream id from a programme, or the channel id for a gap; the
                // heart follows the storage mode in use.
                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    if (AppConst.liveFavouritesList.any { it.streamId == programId }) {
                        favIcon?.setImageDrawable(ResourcesCompat.getDrawable(context?.resources!!,
                                R.drawable.add_to_fav_heart, null))
                    } else if (Common.getNightMode(context)) {
                        favIcon?.setImageDrawable(ResourcesCompat.getDrawable(context?.resources!!,
                                R.drawable.icon_heart_livetv_favorite, null))
                    } else {
                        favIcon?.setImageDrawable(ResourcesCompat.getDrawable(context?.resources!!,
                                R.drawable.icon_heart_livetv_favorite_black, null))
                    }
                } else {
                    if (AppConst.liveFavoriteMapLocalDB.containsKey(programId)) {
                        favIcon?.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context?.resources!!,
                                R.drawable.add_to_fav_heart,
                                null
                            )
                        )
                    } else {
                        if (Common.getNightMode(context)) {
                            favIcon?.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    context?.resources!!,
                                    R.drawable.icon_heart_livetv_favorite,
                                    null
                                )
                            )
                        } else {
                            favIcon?.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    context?.resources!!,
                                    R.drawable.icon_heart_livetv_favorite_black,
                                    null
                                )
                            )
                        }
                    }
                }
            } catch (_: Exception) {
            }

            try {
                if (requireContext() is TVGuideActivity) {
                    // The programme image loads only when TVGuideActivity reports no channel
                    // playing; otherwise the detail image is hidden.
                    if (!(requireContext() as TVGuideActivity).isChannelPlaying()) {
                        if (tvg_imageURL.isNotEmpty()) {
                            val logoImageView = binding?.programguideDetailImage
                            logoImageView?.let {
                                val imageLoader = it.context.imageLoader
                                val request = ImageRequest.Builder(it.context)
                                    .data(tvg_imageURL)
                                    .target(it)
                                    .crossfade(100)
                                    .allowHardware(false)
                                    .build()
                                imageLoader.enqueue(request)
                            }
                        }
                    } else {
                        binding?.programguideDetailImage?.visibility = View.GONE
                    }
                }
            } catch (_: Exception) {
            }
            // Acts only when focus moves to a different row. Example: with 40 rows loaded,
            // reaching row 20 loads the next chunk, provided a date was requested and more data is
            // available. With 0 or 1 rows loaded, the half is 0 and nothing loads.
            if (position != currentlyFocusedChannelIndex) {
                currentlyFocusedChannelIndex = position
                // Load the next chunk once the middle of the loaded channels is reached
                if (currentlyFocusedChannelIndex == (totalLoadedItemsInRecyclerview / 2) && (totalLoadedItemsInRecyclerview / 2) != 0) {
                    if (finalSelectedLocalDate != null) {
                        if (isMoreEPGDataAvailable) {
                            loadAndSetupEPGInAdapter(finalSelectedLocalDate!!, false)
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun onSubmitButtonPressed() {
        // The password dialog calls this after a correct entry; it plays the channel stored by
        // onScheduleClicked.
        handleLiveChannelClick(selectedLiveChannelByUser)
    }

    /**
     * setupResults
     *
     * setup the epg everytime new day is selected
     *
     * @param localDate LocalDate?
     * @param shouldShowLoadingIndicator Boolean
     *
     */
    internal fun setupResults(localDate: LocalDate, shouldShowLoadingIndicator: Boolean) {
        // Turns map into channel rows and a schedule map keyed by stream id. Only events whose
        // start date in the device zone equals localDate are kept. setData runs only when some
        // channel has events that day, but every channel in map still gets a row and a
        // channelIndex.
        try {
            val dataList: MutableList<ProgramGuideChannelImpl> = mutableListOf()
            val scheduleMap: MutableMap<String, List<Any>> = mutableMapOf()
            if (map.isNotEmpty()) {
                for ((key, value) in map) {
                    val streamID = key.streamID!!
                    val name: CharSequence = SpannedString(key.name)
                    val imageURL: String = key.imageURL
                    dataList.add(
                        ProgramGuideChannelImpl(
                            streamID,
                            name,
                            imageURL,
                            channelIndex,
                            key.tvArchive
                        )
                    )
                    var index: Long = 0
                    val scheduleList = mutableListOf<Any>()
                    for (element in value) {
                        // Ids are a running count plus the current epoch seconds: if now is T
                        // seconds, the events get T+1, T+2 and so on.
                        val id = ++index + System.currentTimeMillis() / 1000
                        val start: ZonedDateTime =
                            ZonedDateTime.ofInstant(
                                Instant.ofEpochMilli(element.start),
                                ZoneId.systemDefault()
                            )
                        val end: ZonedDateTime =
                            ZonedDateTime.ofInstant(
                                Instant.ofEpochMilli(element.end),
                                ZoneId.systemDefault()
                            )
                        val date = start.toLocalDate()
                        // Events that begin the previous day and run into localDate are left out.
                        if (date == localDate) {
                            val startOfElement = start.toInstant()
                            val endOfElement = end.toInstant()
                            scheduleList.add(
                                ProgramGuideSchedule.createScheduleWithProgram(
                                    id,
                                    startOfElement,
                                    endOfElement,
                                    true,
                                    element.title,
                                    element,
                                    channelIndex,
                                    date.toString()
                                )
                            )
                        }
                    }
                    // Channels with no events on that day get no schedule entry.
                    if (scheduleList.isNotEmpty()) {
                        scheduleMap.put(key.streamID!!, scheduleList)
                    }
                    channelIndex++
                }
                if (scheduleMap.isNotEmpty()) {
                    setData(dataList, scheduleMap, localDate)
                }
            }
            // Only loads with the loading indicator change the guide state; chunk loads from
            // scrolling leave it as is.
            if (shouldShowLoadingIndicator) {
                if (dataList.isEmpty() || scheduleMap.isEmpty()) {
                    setState(State.Error(getString(R.string.no_tv_guide_available)))
                    binding?.programguideJumpToLive?.visibility = View.GONE
                } else {
                    setState(State.Content)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Nothing happens when the guide reaches its start.
     */
    override fun atStart() {
    }

    /**
     * getTotalLoadedItems
     *
     * Get the total items loaded in the recycler view
     *
     * @param total Int
     *
     */
    override fun getTotalLoadedItems(total: Int) {
        // Reported by the base class; onScheduleSelected halves it to find the row that triggers
        // the next chunk.
        totalLoadedItemsInRecyclerview = total
    }

    /**
     * userChangedCategory
     *
     * change the category from the category menu and refresh the list
     *
     * @param liveStreamCategoryID String?
     * @param liveStreamCategoryName String?
     * @param shouldForceRefresh Boolean
     *
     */

    fun userChangedCategory(
        liveStreamCategoryID: String?,
        liveStreamCategoryName: String?,
        shouldForceRefresh: Boolean = false
    ) {
        try {
            // Choosing the active category again without forcing only closes the category dialog.
            if (getActiveLiveStreamCategoryId == liveStreamCategoryID && !shouldForceRefresh) {
                dismissCategoriesDialog()
                setCategoriesBoxFocusable(true)
                return
            }
            // Adult checks apply to custom categories and favourites ("-1") only.
            shouldCheckAdultContentStatus =
                (liveStreamCategoryID?.contains("custom") == true) ||
                        liveStreamCategoryID == "-1"
            ProgramGuideRowAdapter.selectedChannelIndex = -1
            release()
            dismissCategoriesDialog()
            // Resets the date to today and the day filter index to SELECTABLE_DAYS_IN_PAST.
            currentDate = LocalDateTime.now().toLocalDate()
            currentlySelectedFilterIndex = SELECTABLE_DAYS_IN_PAST
            // The list is cleared and offset reset before requestRefresh, so the next load reads
            // the new category's channels from the first one.
            liveListDetailAvailable.clear()
            getActiveLiveStreamCategoryId = liveStreamCategoryID ?: ""
            getActiveLiveStreamCategoryName = liveStreamCategoryName ?: ""
            makeEmptyTitleAndDescriptionText()
            updateFields()
            resetOffset()
            requestRefresh()
        } catch (_: Exception) {
        }
    }

    /**
     * getLiveFavoriteValueEventListener
     *
     * getting live tv firebase fav
     *
     * @return ValueEventListener?
     */
    fun getLiveFavoriteValueEventListener(): ValueEventListener? {
        // Returns the listener that onResume attaches and onPause removes.
        return liveFavoriteValueEventListener
    }

    /**
     * setLiveFavoriteValueEventListener
     *
     * setting live tv firebase fav
     *
     */
    fun setLiveFavoriteValueEventListener(liveFavoriteValueEventListener: ValueEventListener?) {
        // Replacing the listener between onResume and onPause leaves the old one attached, because
        // onPause removes whichever listener is stored at that time.
        this.liveFavoriteValueEventListener = liveFavoriteValueEventListener
    }

    /**
     * getTempMap
     *
     * getting temp map
     *
     * @return LinkedHashMap<EPGChannel, List<EPGEvent>>
     *
     */
    fun getTempMap(): LinkedHashMap<EPGChannel, List<EPGEvent>> {
        // Returns the map whose size counts toward the conditional chunk limit.
        return tempMap
    }

    /**
     * isTopMenuVisible
     *
     * if guide menu is visible
     *
     * @return Boolean
     *
     */
    override fun isTopMenuVisible(): Boolean {
        // The guide menu is always reported as not visible.
        return false
    }

    /**
     * Cancelling the password dialog plays nothing; the stored channel stays selected.
     */
    override fun onCancelButtonPressed() {
    }

}
