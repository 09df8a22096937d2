package com.lanvovo.wesoprotvboxapp.tvGuideFiles

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.TVGuideActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentProgramGuideBinding
import com.lanvovo.wesoprotvboxapp.entity.ProgramGuideChannel
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.entity.ProgramGuideSchedule
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import com.lanvovo.wesoprotvboxapp.row.ProgramGuideRowAdapter
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * The TV guide's screen: the chosen programme's details, a bar with the category, day, time of
 * day, jump to live and the options sidebar, and the grid of channels (rows) by programmes
 * (cells). The subclass loads the programmes (requestingProgramGuideFor -> setData/setState) and
 * answers the user's choices (onScheduleSelected, onScheduleClicked, onScheduleLongHoldPressed).
 */
abstract class ProgramGuideFragment<T> : Fragment() {

    sealed class State {
        object Loading : State()
        object Content : State()
        class Error(val errorMessage: String?) : State()
    }

    companion object {
        /** Whether focusing a programme selects it; off while programmes load, on again with the content. */
        private var shouldListenToFocusChangeEvent = true

        fun setShouldListenToFocusChangeEvent(shouldListen: Boolean) {
            shouldListenToFocusChangeEvent = shouldListen
        }

        /** The clock hour each time-of-day choice starts the rows at; -1 (the first, "Now") is the current time. */
        private val TIME_OF_DAY_HOURS = intArrayOf(-1, 6, 12, 18, 21)
        private val TIME_OF_DAY_NAMES = intArrayOf(R.string.now, R.string.morning, R.string.afternoon, R.string.evening, R.string.night)

        /** How much of the past the rows show before the current time. */
        private const val MINUTES_SHOWN_BEFORE_NOW = 30L
    }

    abstract fun onScheduleClicked(programGuideSchedule: ProgramGuideSchedule<T>)
    abstract fun onScheduleLongHoldPressed(programGuideSchedule: ProgramGuideSchedule<T>)
    abstract fun onScheduleSelected(programGuideSchedule: ProgramGuideSchedule<T>?, position: Int)
    abstract fun requestingProgramGuideFor(localDate: LocalDate)
    abstract fun requestRefresh()
    abstract fun resetOffset()
    abstract fun isTopMenuVisible(): Boolean
    abstract fun getTotalLoadedItems(total: Int)

    /** A OneStream channel's link to play was renewed (by the preview player's helper). */
    abstract fun currentLinkToPlayUpdated(updatedOneStreamUrl: String)

    var binding: FragmentProgramGuideBinding? = null
    val programGuideManager = ProgramGuideManager<T>()
    lateinit var programGuideGrid: RecyclerView
    private var rowAdapter: ProgramGuideRowAdapter? = null
    private var dialog: AlertDialog? = null
    private var categoriesDialog: AlertDialog? = null
    private var focusAtTimeline = false
    private var hamburgerIconFocusable = true
    private var categoriesBoxFocusable = true

    /** The day shown, and its index in the day filter (today is SELECTABLE_DAYS_IN_PAST). */
    var currentDate: LocalDate = LocalDate.now()
    var currentlySelectedFilterIndex = -1
    var SELECTABLE_DAYS_IN_PAST = AppConst.DEFAULT_EPG_PAST_DAYS
    var SELECTABLE_DAYS_IN_FUTURE = AppConst.DEFAULT_EPG_FUTURE_DAYS
    private var currentlySelectedTimeOfDayFilterIndex = 0

    var currentlySelectedSchedule: ProgramGuideSchedule<T>? = null
    var selectedLiveChannelByUser: LiveStreamsDBModel? = null
    var getActiveLiveStreamCategoryId = ""
    var getActiveLiveStreamCategoryName = ""

    /** "true" while a catch-up programme plays: back in the guide, the live preview restarts. */
    var shouldResumePlayback = "false"

    /** The stream of the guide's own live preview. */
    var currentProgramStreamID = ""

    /** The channel last played from the guide. */
    var currentlyPlayingChannelStreamID: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProgramGuideBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        if (currentlySelectedFilterIndex < 0) {
            currentlySelectedFilterIndex = SELECTABLE_DAYS_IN_PAST
        }
        programGuideGrid = b.programguideGrid
        programGuideGrid.layoutManager = LinearLayoutManager(requireContext())
        programGuideGrid.itemAnimator = null
        rowAdapter = ProgramGuideRowAdapter(programGuideManager, rowListener)
        programGuideGrid.adapter = rowAdapter

        b.programguideCategoriesBox.setOnClickListener { showCategoriesDialog() }
        b.programguideDayFilter.setOnClickListener { showEPGDaysDialog() }
        b.programguideTimeOfDayFilter.setOnClickListener { showEPGTimeOfDayDialog() }
        b.programguideJumpToLive.setOnClickListener { jumpToLive() }
        b.programguideMenu.setOnClickListener { showOptionsSidebar() }
        b.programguideOptions.clDayFilter.setOnClickListener { (activity as? TVGuideActivity)?.showProgramGuideDateDialog() }
        b.programguideOptions.clTimeOfDay.setOnClickListener { (activity as? TVGuideActivity)?.showProgramGuideTimeOfDayDialog() }
        b.programguideOptions.clJumpToLive.setOnClickListener { jumpToLive() }
        setHamburgerIconFocusable(hamburgerIconFocusable)
        setCategoriesBoxFocusable(categoriesBoxFocusable)

        setupPreviewPlayer()
        showFilters()
        setState(State.Loading)
        requestingProgramGuideFor(currentDate)
    }

    /** The guide's live preview: the live player of the player setting for the TV guide. */
    private var playerHelper: SmartersLivePlayerHelper? = null

    private val playerListener = object : SmartersLivePlayerHelperCallbackListener {
        override fun hideHeaderFooter() {
            binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility = View.GONE
        }

        override fun currentLinkToPlayUpdated(updatedOneStreamUrl: String) {
            this@ProgramGuideFragment.currentLinkToPlayUpdated(updatedOneStreamUrl)
        }
    }

    /** Sets up the preview player of the slot (its views, animations and the login prefs). */
    private fun setupPreviewPlayer() {
        val p = binding?.layoutSmartersPlayerLiveIjk ?: return
        val context = requireContext()
        val anim = { id: Int -> AnimationUtils.loadAnimation(context, id) }
        playerHelper = SmartersLivePlayerHelper(context, p.videoView, p.videoViewExoPlayer, playerListener, "tv_guide").apply {
            setActivity(
                requireActivity(), anim(R.anim.player_fade_in_animation), anim(R.anim.player_fade_out_animation),
                anim(R.anim.trans_bottom_in), anim(R.anim.zoom_in), anim(R.anim.subtitle_slide_in_right), anim(R.anim.trans_top_in),
                anim(R.anim.trans_top_out), anim(R.anim.subtitle_slide_out_right), viewLifecycleOwner.lifecycleScope, p.sbBrightness,
                p.sbVolume, p.tvBrightness, p.tvVolume, p.ivPlay, p.ivPause, p.videoView, p.videoViewExoPlayer, p.llPausePlay,
                p.appVideoLoading, p.appVideoStatus, p.appVideoStatusText, p.llPlayerHeaderFooter, p.rlSettingsBox, p.rlEpisodesBox,
                p.llBrightness, p.llVolume, p.llBottomFooterIcons, p.llTopRightSetting, p.llTopRightSwitchPlayer, p.llTopLeftBack,
                p.tempView, p.tvEpisodeName, p.viewDialogShadow, p.llAspectRatio, p.appAspectRatioText,
                context.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, android.content.Context.MODE_PRIVATE),
                p.ivBackSettings, p.customSubtitleTextView, p.subtitleContainer
            )
            setPlayerMode(false)
        }
        p.tempView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        playerHelper?.release()
        playerHelper = null
        dialog?.dismiss()
        categoriesDialog?.dismiss()
        binding = null
        super.onDestroyView()
    }

    private val rowListener = object : ProgramGuideRowAdapter.Listener {
        override fun timelineStartMillis(): Long = timelineStart()

        override fun onScheduleFocused(schedule: ProgramGuideSchedule<*>, channelIndex: Int) {
            if (shouldListenToFocusChangeEvent) select(schedule, channelIndex)
        }

        override fun onScheduleClick(schedule: ProgramGuideSchedule<*>, channelIndex: Int) {
            val chosen = select(schedule, channelIndex)
            if (chosen.isClickable) onScheduleClicked(chosen)
        }

        override fun onScheduleLongClick(schedule: ProgramGuideSchedule<*>, channelIndex: Int) {
            val chosen = select(schedule, channelIndex)
            if (chosen.program != null) onScheduleLongHoldPressed(chosen)
        }

        /** After a fresh load, a time of day or jump to live: the first row's programme at the timeline. */
        override fun takesFocus(schedule: ProgramGuideSchedule<*>, channelIndex: Int): Boolean {
            val at = timelineStart() + if (currentlySelectedTimeOfDayFilterIndex == 0) MINUTES_SHOWN_BEFORE_NOW * 60000 else 0L
            if (!focusAtTimeline || channelIndex != 0 || at < schedule.startsAtMillis || at >= schedule.endsAtMillis) return false
            focusAtTimeline = false
            return true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun select(schedule: ProgramGuideSchedule<*>, channelIndex: Int): ProgramGuideSchedule<T> {
        val chosen = schedule as ProgramGuideSchedule<T>
        currentlySelectedSchedule = chosen
        onScheduleSelected(chosen, channelIndex)
        return chosen
    }

    fun setState(state: State) {
        val b = binding ?: return
        b.programguideLoading.visibility = if (state is State.Loading) View.VISIBLE else View.GONE
        b.programguideGrid.visibility = if (state is State.Content) View.VISIBLE else View.INVISIBLE
        b.programguideErrorMessage.visibility = if (state is State.Error) View.VISIBLE else View.GONE
        when (state) {
            is State.Error -> b.programguideErrorMessage.text = state.errorMessage
            is State.Content -> b.programguideJumpToLive.visibility = View.VISIBLE
            is State.Loading -> {}
        }
        if (state !is State.Loading) shouldListenToFocusChangeEvent = true
    }

    /**
     * Adds rows for the channels not shown yet, with their programmes of [selectedDate] (a channel
     * without any gets one "no information" cell). Programmes of another day replace what is shown.
     * The first rows after a fresh load get the focus at the timeline.
     */
    fun setData(newChannels: List<ProgramGuideChannel>, newChannelEntries: Map<String, List<Any>>, selectedDate: LocalDate) {
        if (programGuideManager.date != selectedDate) {
            programGuideManager.clear()
            rowAdapter?.notifyDataSetChanged()
        }
        programGuideManager.date = selectedDate
        val first = programGuideManager.channels.size
        for (channel in newChannels) {
            if (programGuideManager.channelEntriesMap.containsKey(channel.id)) continue
            @Suppress("UNCHECKED_CAST")
            val schedules = newChannelEntries[channel.id].orEmpty().filterIsInstance<ProgramGuideSchedule<*>>()
                as List<ProgramGuideSchedule<T>>
            programGuideManager.channels.add(channel)
            programGuideManager.channelEntriesMap[channel.id] = schedules.ifEmpty { listOf(noInformation(selectedDate)) }
        }
        rowAdapter?.notifyItemRangeInserted(first, programGuideManager.channels.size - first)
        getTotalLoadedItems(programGuideManager.channels.size)
        if (AppConst.TVGuideLoadedFirstTime) {
            AppConst.TVGuideLoadedFirstTime = false
            focusAtTimeline = true
        }
    }

    private fun noInformation(date: LocalDate): ProgramGuideSchedule<T> {
        val zone = ZoneId.systemDefault()
        return ProgramGuideSchedule(
            -1, date.atStartOfDay(zone).toInstant().toEpochMilli(), date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli(),
            false, getString(R.string.no_information), null, programGuideManager.channels.size, date.toString()
        )
    }

    /** Shows the category, day and time of day, and empties the grid for the load that follows. */
    fun updateFields() {
        showFilters()
        programGuideManager.clear()
        rowAdapter?.notifyDataSetChanged()
        setState(State.Loading)
    }

    private fun showFilters() {
        val b = binding ?: return
        b.programguideCategoriesBox.text = getActiveLiveStreamCategoryName.ifEmpty { getString(R.string.categories) }
        b.programguideDayFilter.text = getProgramGuideSelectedDate()
        b.programguideTimeOfDayFilter.text = getProgramGuideSelectedTimeOfDay()
        b.programguideOptions.tvDayFilter.text = getProgramGuideSelectedDate()
        b.programguideOptions.tvTimeOfDay.text = getProgramGuideSelectedTimeOfDay()
    }

    /** Stops what plays for the guide: the preview player lets go of its stream and the channel is no longer marked as playing. */
    fun release() {
        playerHelper?.release()
        currentlyPlayingChannelStreamID = null
        (activity as? TVGuideActivity)?.setChannelPlaying(false)
        binding?.layoutSmartersPlayerLiveIjk?.tempView?.visibility = View.VISIBLE
        binding?.programguideDetailImage?.visibility = View.VISIBLE
    }

    /**
     * Plays a live channel in the guide's preview player: its URL is
     * <server>/live/<user>/<password>/<streamId>.<ts|m3u8> from the login and the stream format setting.
     */
    fun handleLiveChannelClick(liveStream: LiveStreamsDBModel?) {
        val streamId = liveStream?.streamId?.toIntOrNull() ?: return
        val context = context ?: return
        currentlyPlayingChannelStreamID = liveStream.streamId
        currentProgramStreamID = liveStream.streamId ?: ""
        rowAdapter?.notifyDataSetChanged()
        val extension = Common.getPlaybackExtension(context)
        val filePath = Common.getUrlLive(context, streamId, extension, "live").removeSuffix("$streamId$extension")
        binding?.programguideDetailImage?.visibility = View.GONE
        playerHelper?.updateDefaultPlayerForTVGuide()
        // the live player adds this channel to the history once it plays
        VideoInfo.myObj.liveRecentlyWatchedStreamID_URL = liveStream.streamId
        playerHelper?.liveChannelSelectedXtreamCodesTriggered(
            0, true, liveStream, liveStream.epgChannelId, liveStream.streamIcon, filePath, extension, false
        )
        (activity as? TVGuideActivity)?.setChannelPlaying(true)
    }

    fun setHamburgerIconFocusable(focusable: Boolean) {
        hamburgerIconFocusable = focusable
        binding?.programguideMenu?.isFocusable = focusable
    }

    fun setCategoriesBoxFocusable(focusable: Boolean) {
        categoriesBoxFocusable = focusable
        binding?.programguideCategoriesBox?.isFocusable = focusable
    }

    // ---- categories ------------------------------------------------------------------------------

    /** The live categories the guide activity loaded ("All", "Favourites", then the panel's); a choice reloads the guide. */
    private fun showCategoriesDialog() {
        val host = activity as? TVGuideActivity ?: return
        val categories = host.liveListDetailAvailable.orEmpty()
        if (categories.isEmpty()) return
        showShadowBehindDialog()
        categoriesDialog = AlertDialog.Builder(host)
            .setTitle(R.string.categories)
            .setItems(categories.map { it.liveStreamCategoryName ?: "" }.toTypedArray()) { _, which ->
                host.handleCategoryClick(categories[which].liveStreamCategoryID, categories[which].liveStreamCategoryName)
            }
            .setOnDismissListener { hideShadowBehindDialog() }
            .show()
    }

    fun dismissCategoriesDialog() {
        categoriesDialog?.dismiss()
        categoriesDialog = null
    }

    // ---- day filter ------------------------------------------------------------------------------

    fun getCurrentlySelectedEPGDaysFilterIndex(): Int = currentlySelectedFilterIndex

    /** Shows the day at [position] of the day filter (SELECTABLE_DAYS_IN_PAST is today): the guide reloads. */
    fun setCurrentlySelectedEPGDaysFilterIndex(position: Int) {
        if (position == currentlySelectedFilterIndex || position !in 0..SELECTABLE_DAYS_IN_PAST + SELECTABLE_DAYS_IN_FUTURE) return
        currentlySelectedFilterIndex = position
        currentDate = LocalDate.now().plusDays((position - SELECTABLE_DAYS_IN_PAST).toLong())
        updateFields()
        resetOffset()
        requestingProgramGuideFor(currentDate)
    }

    fun getProgramGuideSelectedDate(): String = dayName(currentlySelectedFilterIndex)

    private fun dayName(index: Int): String = when (index - SELECTABLE_DAYS_IN_PAST) {
        0 -> getString(R.string.today)
        -1 -> getString(R.string.yesterday)
        1 -> getString(R.string.tomorrow)
        else -> LocalDate.now().plusDays((index - SELECTABLE_DAYS_IN_PAST).toLong())
            .format(DateTimeFormatter.ofPattern("EEE d MMM"))
    }

    fun showEPGDaysDialog() {
        val days = (0..SELECTABLE_DAYS_IN_PAST + SELECTABLE_DAYS_IN_FUTURE).map { dayName(it) }.toTypedArray()
        showChoice(R.string.select_day, days, currentlySelectedFilterIndex) { setCurrentlySelectedEPGDaysFilterIndex(it) }
    }

    // ---- time of day -----------------------------------------------------------------------------

    fun getCurrentlySelectedEPGTimeOfDayFilterIndex(): Int = currentlySelectedTimeOfDayFilterIndex

    /** Starts the rows at the chosen time of the shown day. */
    fun setCurrentlySelectedEPGTimeOfDayFilterIndex(position: Int) {
        if (position !in TIME_OF_DAY_HOURS.indices) return
        currentlySelectedTimeOfDayFilterIndex = position
        showFilters()
        focusAtTimeline = true
        rowAdapter?.notifyDataSetChanged()
    }

    fun getProgramGuideSelectedTimeOfDay(): String = getString(TIME_OF_DAY_NAMES[currentlySelectedTimeOfDayFilterIndex])

    fun showEPGTimeOfDayDialog() {
        val names = TIME_OF_DAY_NAMES.map { getString(it) }.toTypedArray()
        showChoice(R.string.time_of_day, names, currentlySelectedTimeOfDayFilterIndex) { setCurrentlySelectedEPGTimeOfDayFilterIndex(it) }
    }

    /** The time at the rows' left edge: the chosen time of day, or the current time less a little past. */
    private fun timelineStart(): Long {
        val zone = ZoneId.systemDefault()
        val hour = TIME_OF_DAY_HOURS[currentlySelectedTimeOfDayFilterIndex]
        if (hour >= 0) return currentDate.atTime(hour, 0).atZone(zone).toInstant().toEpochMilli()
        return currentDate.atTime(LocalTime.now()).atZone(zone).toInstant().toEpochMilli() - MINUTES_SHOWN_BEFORE_NOW * 60000
    }

    // ---- jump to live ----------------------------------------------------------------------------

    private fun jumpToLive() {
        (activity as? TVGuideActivity)?.autoScrollToCurrentProgram() ?: autoScrollToBestProgramme()
    }

    /** Shows today from now: another day reloads as today, and the programme on now gets the focus. */
    fun autoScrollToBestProgramme() {
        currentlySelectedTimeOfDayFilterIndex = 0
        if (currentlySelectedFilterIndex != SELECTABLE_DAYS_IN_PAST) {
            AppConst.TVGuideLoadedFirstTime = true
            setCurrentlySelectedEPGDaysFilterIndex(SELECTABLE_DAYS_IN_PAST)
        } else {
            setCurrentlySelectedEPGTimeOfDayFilterIndex(0)
        }
    }

    // ---- options sidebar -------------------------------------------------------------------------

    private fun showOptionsSidebar() {
        val options = binding?.programguideOptions ?: return
        showFilters()
        options.root.visibility = View.VISIBLE
        showShadowBehindDialog()
        options.clDayFilter.requestFocus()
    }

    fun checkSidebarIsOpen(): Boolean = binding?.programguideOptions?.root?.visibility == View.VISIBLE

    /** Closes the options sidebar; [focusMenu] gives the focus back to its button. */
    fun hideOptionsSidebar(focusMenu: Boolean) {
        val b = binding ?: return
        b.programguideOptions.root.visibility = View.GONE
        hideShadowBehindDialog()
        if (focusMenu) b.programguideMenu.requestFocus()
    }

    fun showShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.VISIBLE
    }

    fun hideShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    private fun showChoice(title: Int, items: Array<String>, checked: Int, onChosen: (Int) -> Unit) {
        showShadowBehindDialog()
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(items, checked) { d, which ->
                d.dismiss()
                onChosen(which)
            }
            .setOnDismissListener { hideShadowBehindDialog() }
            .show()
    }

    // ---- loader and full screen ------------------------------------------------------------------

    fun checkLoaderisVisible(): Boolean = binding?.programguideLoading?.visibility == View.VISIBLE

    /** The guide's preview player stays in its slot (catch-up plays in the VOD player). */
    fun isPlayerInFullScreen(): Boolean = false

    /** Keys of the full-screen player (none here): not handled. */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    /** Back while the guide's player is full screen; without one it closes the options sidebar. */
    fun onBackPress() {
        hideOptionsSidebar(true)
    }
}
