package com.lanvovo.wesoprotvboxapp.fragment

import D7.W_2
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.TopPicksAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : Fragment(), CustomKeyboardCallbackListener {
    private var contextt: Context? = null

    private var rq: Boolean = false

    var fr: SimpleDateFormat? = null

    var dt: Date? = null

    var df: DateFormat? = null

    var elv: String? = null

    var fmw: String? = null

    var ukd: String? = null

    var unad: String? = null

    private var binding: FragmentHomeBinding? = null

    private lateinit var adapterRecentlyAdded: TopPicksAdapter

    private var adapterContinueWatchingMovies: ContinueWatchingMoviesSeriesAdapter? = null

    private var adapterContinueWatchingSeries: ContinueWatchingMoviesSeriesAdapter? = null

    private var loginPreferencesSharedPref: SharedPreferences? = null

    private var una: String? = null

    private var uk: String? = null

    private var seriesRecentlyWatchedListenerJob: Job? = null

    // Reloads the continue-watching series row and moves focus to it on the matching screen.
    fun updateContinueWatchingSeriesAdapter(isCalledFrom: String) {
        try {
            // Cancelling the previous reload keeps an older, slower read from overwriting the row
            // after a newer one; any exception from cancelling is ignored.
            seriesRecentlyWatchedListenerJob?.cancel()
            seriesRecentlyWatchedListenerJob?.cancelChildren()
        } catch (e: Exception) {
        }

        seriesRecentlyWatchedListenerJob = lifecycleScope.launch(W_2.c()) {
            // Waiting 500 ms merges rapid calls: each new call cancels the job while it waits, so
            // only the last one reads the repository.
            delay(500)

            val seriesList = ArrayList<Any>()

            // The repository read runs in the W_2.b() context; a failing read leaves the list
            // empty, which removes the row below.
            withContext(W_2.b()) {
                try {
                    seriesList.addAll(Common.repo.getContinueWatchingSeries())
                } catch (e: Exception) {
                }
            }

            if (seriesList.isNotEmpty()) {
               showContinueWatchingSeriesRecyclerviewPreview()

                // The adapter is built only on the first non-empty result; later results go to
                // updateDataSet, and only that path moves focus.
                if (adapterContinueWatchingSeries == null) {
                    // contextt and posterBGColorPalleteView must both be set by now, or the
                    // non-null assertions throw inside the coroutine.
                    adapterContinueWatchingSeries = ContinueWatchingMoviesSeriesAdapter(
                        contextt!!,
                        seriesList,
                        binding?.posterBGColorPalleteView!!,
                        lifecycleScope,
                        rq,
                        fr,
                        dt,
                        df,
                        elv,
                        fmw,
                        ukd,
                        unad,
                        uk,
                        una,
                        AppConst.rowIndexContinueWatching,
                        loginPreferencesSharedPref,
                        "series",
                        Common.repo,
                    )

                    binding?.rvContinueWatchingSeries?.run {
                        adapter = adapterContinueWatchingSeries
                    }
                } else {
                    adapterContinueWatchingSeries?.updateDataSet(seriesList)

                    // On screen 4 the series row always takes focus at its first item; on screen 3
                    // only when the movies row is absent or empty.
                    if (screenNumber == 4) {
                        binding?.rvContinueWatchingSeries?.setSelectedPosition(
                            0
                        )
                        binding?.rvContinueWatchingSeries?.requestFocus()
                    } else if (screenNumber == 3) {
                        if (adapterContinueWatchingMovies == null || adapterContinueWatchingMovies?.itemCount == null || adapterContinueWatchingMovies?.itemCount == 0) {
                            // Continue watching movies is not there, so here the continue watching series will gainFocus
                            binding?.rvContinueWatchingSeries?.setSelectedPosition(
                                0
                            )
                            binding?.rvContinueWatchingSeries?.requestFocus()
                        }
                    }
                }
            } else {
               // An empty result, including one from a failed read, hides the series row.
               removeContinueWatchingSeriesAndNotifyAdapter()
            }
        }
    }  // updateContinueWatchingSeriesAdapter() ended

    /**
     * adapterRecentlyAdded is lateinit, so this throws if called before that adapter has been
     * assigned.
     */
    fun updateFavoriteStatusInPopUpWindow() {
        adapterRecentlyAdded.updateFavoriteStatusInPopUpWindow()
    }

    override fun onCancelButtonPressed() {
    }

    fun ux() = 0

    /**
     * Gaining focus marks the watch_now or watch_trailer button selected with white text; losing
     * focus clears the selection and restores the theme color. Views with other tags are left
     * unchanged.
     */
    inner class OnFocusChangeAccountListenerMain : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    if (v != null && v.tag == "watch_now") {
                        binding?.button?.isSelected = true
                        binding?.button?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (v != null && v.tag == "watch_trailer") {
                        binding?.buttonTrailer?.isSelected = true
                        binding?.buttonTrailer?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    }
                } catch (_: Exception) {
                }
            } else {
                val textColorPrimary = Common.getColorAccordingToTheme(
                    context,
                    V2.a_2.i
                )

                try {
                    if (v != null && v.tag == "watch_now") {
                        binding?.button?.isSelected = false
                        binding?.button?.setTextColor(
                            textColorPrimary
                        )
                    } else if (v != null && v.tag == "watch_trailer") {
                        binding?.buttonTrailer?.isSelected = false
                        binding?.buttonTrailer?.setTextColor(
                            textColorPrimary
                        )
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
