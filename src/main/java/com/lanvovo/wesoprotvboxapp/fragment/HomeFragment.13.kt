package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    var MovieRecentlyWatchedValueEventListener: ValueEventListener? = null
    var SeriesRecentlyWatchedValueEventListener: ValueEventListener? = null
    var adapterContinueWatchingMovies: ContinueWatchingMoviesSeriesAdapter? = null
    var binding: FragmentHomeBinding? = null
    private var blockDPAD: Boolean = false
    var contextt: Context? = null
    var df: DateFormat? = null
    var dt: Date? = null
    var elv: String? = null
    var fmw: String? = null
    var fr: SimpleDateFormat? = null
    var loginPreferencesSharedPref: SharedPreferences? = null
    private var movieRecentlyWatchedListenerJob: Job? = null
    var scale: Float = 0f
    var screenNumber: Int = 0
    var uk: String? = null
    var ukd: String? = null
    var una: String? = null
    var unad: String? = null
    private var handlerMovieNameFade: Handler = Handler(Looper.getMainLooper())
    private var handlerSeriesInfo: Handler = Handler(Looper.getMainLooper())
    private lateinit var handler: Handler
    var rq: Boolean = false

    fun setFocusOnContinueWatchingRecyclerviewMovies() {
        // No adapter yet is treated the same as an empty row.
        binding?.rvMainContent?.adapter ?: run {
            hideContinueWatchingMoviesSection()
            return
        }
        if ((binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
            // Only screenNumber 3 moves focus into the row; any other screen just shows the
            // preview.
            if (screenNumber == 3) {
                // This runnable goes to a new Handler, so stopSliderHandler does not cancel it.
                Handler(Looper.getMainLooper()).postDelayed({
                    focusContinueWatchingMoviesRow(fragment = this)
                }, 250)
            } else {
                showContinueWatchingMoviesRecyclerviewPreview()
            }
        } else {
            hideContinueWatchingMoviesSection()
        }
    }

    fun setFocusOnContinueWatchingRecyclerviewSeries() {
        binding?.rvContinueWatchingSeries?.adapter ?: run {
            hideContinueWatchingSeriesSection()
            return
        }
        if ((binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) > 0) {
            if (screenNumber == 4) {
                Handler(Looper.getMainLooper()).postDelayed({
                    focusContinueWatchingSeriesRow(fragment = this)
                }, 250)
            } else {
                showContinueWatchingSeriesRecyclerviewPreview()
            }
        } else {
            hideContinueWatchingSeriesSection()
        }
    }

    fun showNoContentAvailable() {
        // Nothing in this class resets blockDPAD to false.
        blockDPAD = true
        binding?.containerNoContent?.visibility = View.VISIBLE
        binding?.containerSliderText?.visibility = View.GONE
        binding?.indicatorGroup?.visibility = View.GONE
        binding?.buttonContainer?.visibility = View.GONE
        binding?.tvTopPicks?.visibility = View.GONE
        // Texts are cleared as well as hidden, so they stay empty until set again.
        binding?.tvContinueWatchingMovies?.text = ""
        binding?.tvContinueWatchingSeries?.text = ""
        binding?.tvContinueWatchingMovies?.visibility = View.GONE
        binding?.tvContinueWatchingSeries?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
        binding?.rvTopAdded?.visibility = View.GONE
        binding?.rvContinueWatchingSeries?.visibility = View.GONE
    }

    fun startSlider() {
        headerSlider()
    }

    fun stopSliderHandler() {
        try {
            // handler is lateinit, so this throws until headerSlider has set it; the catch covers
            // that case.
            handler.removeCallbacksAndMessages(null)
        } catch (_: Exception) {}
        try {
            handlerMovieNameFade.removeCallbacksAndMessages(null)
        } catch (_: Exception) {}
        try {
            handlerSeriesInfo.removeCallbacksAndMessages(null)
        } catch (_: Exception) {}
    }

    fun updateContinueWatchingMoviesAdapter(isCalledFrom: String) {
        // Stop any refresh that is still running before starting a new one.
        try {
            movieRecentlyWatchedListenerJob?.cancel()
            movieRecentlyWatchedListenerJob?.cancelChildren()
        } catch (_: Exception) {}
        // A newer call cancels this job, so calls less than 500 ms apart collapse into one load
        // from the last caller.
        movieRecentlyWatchedListenerJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            val continueWatchingMoviesList: ArrayList<Any> = ArrayList()
            // The list is local and filled off the main thread; a cancelled job never shows its
            // partial result.
            withContext(Dispatchers.IO) { loadContinueWatchingMovies(continueWatchingMoviesList = continueWatchingMoviesList) }
            // An empty result removes the movies section and never creates an adapter.
            if (continueWatchingMoviesList.isEmpty()) {
                removeContinueWatchingMoviesAndNotifyAdapter()
                return@launch
            }
            showContinueWatchingMoviesRecyclerviewPreview()
            // An existing adapter is reused and only its data replaced, so later refreshes keep
            // the same RecyclerView adapter.
            if (adapterContinueWatchingMovies != null) {
                adapterContinueWatchingMovies?.updateDataSet(continueWatchingMoviesList)
                if (screenNumber == 3) {
                    binding?.rvMainContent?.setSelectedPosition(0)
                    binding?.rvMainContent?.requestFocus()
                }
                showContinueWatchingMoviesSeriesCount("movie", adapterContinueWatchingMovies?.itemCount ?: 0)
                return@launch
            }
            // Requires contextt and binding's posterBGColorPalleteView to be set; both are
            // force-unwrapped here.
            adapterContinueWatchingMovies = ContinueWatchingMoviesSeriesAdapter(contextt!!, continueWatchingMoviesList, binding?.posterBGColorPalleteView!!, lifecycleScope, rq, fr, dt, df,
                elv, fmw, ukd, unad, uk, una, AppConst.rowIndexContinueWatching, loginPreferencesSharedPref, "movies", Common.repo)
            binding?.rvMainContent?.adapter = adapterContinueWatchingMovies
            // The item count below is reported only if the job survives this 200 ms wait after
            // attaching.
            delay(200)
            try {
                if (screenNumber == 2) {
                    binding?.rvTopAdded?.requestFocus()
                }
            } catch (_: Exception) {}
            showContinueWatchingMoviesSeriesCount("movie", adapterContinueWatchingMovies?.itemCount ?: 0)
        }
    }

}
