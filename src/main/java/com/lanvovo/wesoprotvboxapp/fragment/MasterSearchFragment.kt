/*
 * Drives the Search tab. Text changes are debounced on a main-looper handler, or the search key
 * fires at once, and both call search. search runs one coroutine at a time: it cancels and joins
 * the previous one, then on the IO dispatcher clears and refills the shared result lists through
 * the fill functions. programmeResults then maps the found programmes onto stored channels. Back
 * on the main thread, each row gets a fresh adapter over a copy of its list and is hidden when
 * empty.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.adapter.MasterSearchAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentMasterSearchBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.SearchMoviesSeriesModelClass
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dashboard's Search tab: a name typed (or sent with the keyboard's search key) lists the
 * local database's live channels, movies and series whose name contains it, the programmes whose
 * title contains it that have not ended, and the channels showing those programmes.
 */
class MasterSearchFragment : Fragment() {

    var binding: FragmentMasterSearchBinding? = null
    var currentAppType: String? = null

    /** The last search's results, filled by fillMovieSearchResults, fillSeriesSearchResults and fillEpgSearchResults. */
    val liveSearchResults = ArrayList<SearchMoviesSeriesModelClass>()
    val movieSearchResults = ArrayList<SearchMoviesSeriesModelClass>()
    val seriesSearchResults = ArrayList<SearchMoviesSeriesModelClass>()
    /**
     * Replaced with a new list on every search instead of cleared; programmeResults reads whatever
     * the fill step left in it.
     */
    var epgProgramsSearchResults: ArrayList<XMLTVProgrammePojo> = ArrayList()

    /**
     * Holds the pending debounced search; removeCallbacksAndMessages(null) drops anything queued.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * The latest search's coroutine, which the next search cancels and waits for.
     */
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMasterSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentAppType = Common.getCurrentAPPType(requireContext())
        val interpolator = LinearInterpolator()
        // Each row gets its own scroll config, all sharing one linear interpolator.
        binding?.rvLive?.setSmoothScrollBehavior(MasterSearchLiveScroll(interpolator))
        binding?.rvMovies?.setSmoothScrollBehavior(MasterSearchMoviesScroll(interpolator))
        binding?.rvSeries?.setSmoothScrollBehavior(MasterSearchSeriesScroll(interpolator))
        binding?.rvPrograms?.setSmoothScrollBehavior(MasterSearchProgramsScroll(interpolator))
        binding?.rvProgramChannels?.setSmoothScrollBehavior(MasterSearchProgramChannelsScroll(interpolator))
        // typing searches once the name rests for half a second; the search key searches at once
        binding?.etSearch?.doAfterTextChanged { text ->
            searchHandler.removeCallbacksAndMessages(null)
            // Typing "news" key by key cancels each earlier post, so only one search runs, 500 ms
            // after the last key.
            searchHandler.postDelayed({ search(text?.toString().orEmpty()) }, 500)
        }
        binding?.etSearch?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            // Drops any queued debounced search so the same query does not run a second time.
            searchHandler.removeCallbacksAndMessages(null)
            search(v.text.toString())
            true
        }
    }

    /** Back from a movie's or series' page: the hearts follow the favourites. */
    override fun onResume() {
        super.onResume()
        binding?.rvMovies?.adapter?.notifyDataSetChanged()
        binding?.rvSeries?.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Removed first so no queued search fires once the view is gone.
        searchHandler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroyView()
    }

    /** Lists what matches [name]; a blank name clears the results. A search waits for the one before it. */
    fun search(name: String) {
        val query = name.trim()
        val previous = searchJob
        // Cancellation only takes effect at suspension points, so the previous IO block may still
        // be filling the lists; joining it below keeps two searches from clearing and filling the
        // shared lists at once.
        previous?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            previous?.join()
            val (programs, programChannels) = withContext(Dispatchers.IO) {
                liveSearchResults.clear()
                movieSearchResults.clear()
                seriesSearchResults.clear()
                epgProgramsSearchResults = ArrayList()
                // A blank query leaves every list empty, so each row hides and the no-record
                // message stays hidden.
                if (query.isEmpty()) return@withContext Pair(ArrayList(), ArrayList())
                fillMovieSearchResults(this@MasterSearchFragment, query)
                fillSeriesSearchResults(this@MasterSearchFragment, query)
                fillEpgSearchResults(this@MasterSearchFragment, query)
                programmeResults()
            }
            // Channels showing a programme are left out of this check; the programmes themselves
            // count.
            val found = listOf(liveSearchResults, movieSearchResults, seriesSearchResults, programs).any { it.isNotEmpty() }
            binding?.tvNoRecordFound?.visibility = if (query.isNotEmpty() && !found) View.VISIBLE else View.GONE
            binding?.let {
                // Copies are handed to the adapters so the next search's clearing cannot change a
                // row on screen.
                showRow(it.llLive, it.rvLive, ArrayList(liveSearchResults), "live")
                showRow(it.llMovies, it.rvMovies, ArrayList(movieSearchResults), "movies")
                showRow(it.llSeries, it.rvSeries, ArrayList(seriesSearchResults), "series")
                showRow(it.llPrograms, it.rvPrograms, programs, "programs")
                showRow(it.llProgramChannels, it.rvProgramChannels, programChannels, "live")
            }
        }
    }

    private fun showRow(section: View, row: DpadRecyclerView, items: ArrayList<SearchMoviesSeriesModelClass>, type: String) {
        row.adapter = MasterSearchAdapter(requireContext(), items, type, viewLifecycleOwner.lifecycleScope)
        section.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The found programmes whose channel is stored, each with its channel's id and logo and its
     * start time (in the panel's zone), and the stored channels showing them.
     */
    private fun programmeResults(): Pair<ArrayList<SearchMoviesSeriesModelClass>, ArrayList<SearchMoviesSeriesModelClass>> {
        // Category "0" with "live" reads every stored live channel. Channels with no EPG id are
        // dropped, and the rest are grouped by EPG id because several channels can share one.
        val channels = Common.repo?.getAllLiveStreasWithCategoryId("0", "live", false).orEmpty()
            .filter { !it.epgChannelId.isNullOrEmpty() }.groupBy { it.epgChannelId }
        val time = SimpleDateFormat("HH:mm", Locale.US)
        time.timeZone = TimeZone.getTimeZone(Common.getTimeZoneName(context))
        val programs = epgProgramsSearchResults.mapNotNullTo(ArrayList()) { programme ->
            channels[programme.channel]?.first()?.let(::channelResult)?.apply {
                name = programme.title
                description = programme.desc
                // The converted start is used as epoch milliseconds and shown as HH:mm in the
                // panel's zone.
                releaseDate = time.format(Date(Common.epgTimeConverter(programme.start, context)))
                type = "program"
            }
        }
        val shown = epgProgramsSearchResults.mapTo(HashSet()) { it.channel }
        // Every stored channel of a matched id is listed, so two channels sharing one EPG id both
        // appear, while each programme appears only once.
        return programs to channels.filterKeys { it in shown }.values.flatten().mapTo(ArrayList(), ::channelResult)
    }

    private fun channelResult(channel: LiveStreamsDBModel) = SearchMoviesSeriesModelClass().apply {
        name = channel.name
        streamID = channel.streamId
        cover = channel.streamIcon
        categoryID = channel.categoryId
        num = Common.parseIntZero(channel.num ?: "")
        epgChannelID = channel.epgChannelId ?: ""
        // Programme rows overwrite this type with "program" in programmeResults.
        type = channel.streamType
    }
}
