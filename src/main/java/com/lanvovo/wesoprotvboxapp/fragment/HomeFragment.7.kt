package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.p_2
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class HomeFragment : p_2(), CustomKeyboardCallbackListener {

    var binding: FragmentHomeBinding? = null
    var screenNumber: Int = 1

    var adapterContinueWatchingMovies: ContinueWatchingMoviesSeriesAdapter? = null
    var adapterContinueWatchingSeries: ContinueWatchingMoviesSeriesAdapter? = null

    var unad: String? = ""
    var scale: Float = 0f

    var contextt: Context? = null
    var fmw: String? = ""
    var ukd: String? = ""

    var MovieRecentlyWatchedValueEventListener: ValueEventListener? = null
    var SeriesRecentlyWatchedValueEventListener: ValueEventListener? = null

    private var movieRecentlyWatchedListenerJob: Job? = null
    private var seriesRecentlyWatchedListenerJob: Job? = null

    private var onCreate = false
    private var blockDPAD: Boolean = false

    private lateinit var animatorSet: AnimatorSet
    private var handlerMovieNameFade = Handler(Looper.getMainLooper())
    var animatorMovieInfoTitleImage: ObjectAnimator? = null
    var animatorMovieInfoTitleText: ObjectAnimator? = null
    var animatorMovieInfoGenreReleaseDate: ObjectAnimator? = null
    private var handlerSeriesInfo = Handler(Looper.getMainLooper())

    var fr: SimpleDateFormat? = null
    var df: DateFormat? = null
    var dt: Date? = null

    var elv: String? = ""

    // First install time of this app, or 0 if the package can't be found.
    fun cit(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfoCompat(context.packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // Callers get 0, not an exception, when the package is missing.
            0L
        }
    }

    // Whole days from oldDate to newDate, or 0 if either date can't be parsed.
    fun df(format: SimpleDateFormat, oldDate: String?, newDate: String?): Long = try {
        // Whole-day truncation toward zero, e.g. 36 hours apart (129,600,000 ms) gives 1, and -36
        // hours gives -1. A null date or a parse failure throws, which the catch turns into 0.
        TimeUnit.DAYS.convert(
            format.parse(newDate!!)?.time!!.minus(
                format.parse(oldDate!!)?.time!!
            ), TimeUnit.MILLISECONDS
        )
    } catch (ex: Exception) {
        0
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
        // PackageInfoFlags exists only from API 33; older releases take the int overload, which is
        // deprecated from 33 on.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            return getPackageInfo(packageName, flags)
        }
    }

    fun hideNoContentAvailable() {
        // blockDPAD is reset whenever the no-content view is hidden.
        blockDPAD = false
        binding?.containerNoContent?.visibility = View.GONE
        binding?.containerSliderText?.visibility = View.VISIBLE
        binding?.indicatorGroup?.visibility = View.VISIBLE
        binding?.buttonContainer?.visibility = View.VISIBLE
        binding?.tvTopPicks?.visibility = View.VISIBLE

        // The movie label and count are shown only when the row has at least one item; an empty or
        // missing adapter leaves them as they are.
        if (binding?.rvMainContent?.adapter != null && (binding?.rvMainContent?.adapter?.itemCount ?: 0) > 0) {
            binding?.tvContinueWatchingMovies?.text =
                (getString(R.string.continue_watching_movies))
            // A failure while showing the count is ignored, so the label still becomes visible.
            try {
                showContinueWatchingMoviesSeriesCount("movie", binding?.rvMainContent?.adapter?.itemCount ?: 0)
            } catch (_: Exception) {

            }
            binding?.tvContinueWatchingMovies?.visibility = View.VISIBLE
        }

        if (binding?.rvContinueWatchingSeries?.adapter != null && (binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0) > 0) {
            binding?.tvContinueWatchingSeries?.text =
                (getString(R.string.continue_watching_series))
            try {
                showContinueWatchingMoviesSeriesCount("series", binding?.rvContinueWatchingSeries?.adapter?.itemCount ?: 0)
            } catch (_: Exception) {

            }
            binding?.tvContinueWatchingSeries?.visibility = View.VISIBLE
        }
    }

    fun initializeRecentlyWatchedMoviesSeriesEventListeners() {

        // The listener is created only once; later calls keep the existing instance.
        if (MovieRecentlyWatchedValueEventListener == null) {
            MovieRecentlyWatchedValueEventListener = (object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {}
                override fun onDataChange(rootSnapshot: DataSnapshot) {
                    try {
                        // The previous snapshot's job is cancelled before a new one starts, so an
                        // older snapshot can't finish processing after a newer one.
                        movieRecentlyWatchedListenerJob?.cancel()
                        movieRecentlyWatchedListenerJob?.cancelChildren()
                    } catch (_: Exception) {
                    }
                    try {
                        // If the node holds no data, the continue-watching movies row is removed
                        // instead of processed.
                        if (rootSnapshot.exists()) {
                            movieRecentlyWatchedListenerJob =
                                lifecycleScope.launch(Dispatchers.Main) {
                                    movieRecentlyWatchedDataChange(
                                        rootSnapshot,
                                        this@HomeFragment
                                    )
                                }
                        } else {
                            removeContinueWatchingMoviesAndNotifyAdapter()
                        }
                    } catch (_: Exception) {
                    }
                }
            })
        }

        if (SeriesRecentlyWatchedValueEventListener == null) {
            SeriesRecentlyWatchedValueEventListener = (object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {}
                override fun onDataChange(rootSnapshot: DataSnapshot) {
                    try {
                        seriesRecentlyWatchedListenerJob?.cancel()
                        seriesRecentlyWatchedListenerJob?.cancelChildren()
                    } catch (_: Exception) {
                    }
                    try {
                        if (rootSnapshot.exists()) {
                            seriesRecentlyWatchedListenerJob =
                                lifecycleScope.launch(Dispatchers.Main) {
                                    seriesRecentlyWatchedDataChange(
                                        rootSnapshot,
                                        this@HomeFragment
                                    )
                                }
                        } else {
                            // The shared series list is emptied before the series row is removed.
                            AppConst.seriesRecentList.clear()
                            removeContinueWatchingSeriesAndNotifyAdapter()
                        }
                    } catch (_: Exception) {
                    }
                }
            })
        }
    }

    fun loadTopPicksMovieInfo(
        movieName: String?,
        genere: String,
        releaseDate: String,
        duration: String,
        backdropPathFinal: String,
        movieImageFilePathName: String
    ) {
        binding?.movieNameTopPics?.visibility = View.GONE

        // cancel any running animation****
        try {
            handlerMovieNameFade.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
        // animatorSet is lateinit, so before its first assignment this access throws and is
        // ignored.
        try {
            // Listeners are removed before cancel, so cancelling does not run their cancel or end
            // callbacks.
            animatorSet.removeAllListeners()
            animatorSet.cancel()
        } catch (_: Exception) {
        }


        // The text update is posted to the main looper, so it runs after the cancellation above.
        handlerMovieNameFade.post {
            binding?.tvMovieName?.text = movieName
            binding?.tvMovieGenere?.text = genere
            binding?.tvReleaseDate?.text = releaseDate
            binding?.tvMovieDuration?.text = duration
        }


        // Night mode uses black colour resources, day mode white; the request is otherwise the
        // same.
        if (Common.getNightMode(contextt)) {
            try {
                // If binding is null, the !! throws inside the try and the image load is skipped.
                Glide.with(this)
                    .p(backdropPathFinal)
                    .Z(R.color.black)
                    .k(R.color.black)
                    .i().I0(
                        b2.k_2.j(400)
                    ).B0(binding?.imageView2!!)
            } catch (e: Exception) {
            }
        }
        else {
            try {
                Glide.with(this)
                    .p(backdropPathFinal)
                    .Z(R.color.white)
                    .k(R.color.white)
                    .i().I0(
                        b2.k_2.j(400)
                    ).B0(binding?.imageView2!!)
            } catch (e: Exception) {
            }
        }
    }

    fun loadTopPicksSeriesInfo(
        releaseDate: String,
        seasons: String,
        seriesName: String?,
        tmdbSeriesNameFilePath: String?
    ) {
        binding?.movieNameTopPics?.visibility = View.GONE

        // cancel any running animation****
        try {
            handlerSeriesInfo.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
        try {
            animatorSet.removeAllListeners()
            animatorSet.cancel()
            SmartersLog.e("animation", "animation cancelled before launch")
        } catch (_: Exception) {
        }

        handlerSeriesInfo.post {
            binding?.tvMovieName?.text = seriesName
            binding?.tvMovieGenere?.text = releaseDate
            // For series the release date is shown in the genre field, so this field is blanked.
            binding?.tvReleaseDate?.text = ""

            if (Common.getNightMode(contextt)) {
                try {
                    Glide.with(this)
                        .p(tmdbSeriesNameFilePath)
                        .Z(R.color.black)
                        .k(R.color.black)
                        .i().I0(
                            b2.k_2.j(400)
                        )
                        .B0(binding?.imageView2!!)
                } catch (e: Exception) {
                }
            } else {
                try {
                    Glide.with(this)
                        .p(tmdbSeriesNameFilePath)
                        .Z(R.color.white)
                        .k(R.color.white)
                        .i().I0(
                            b2.k_2.j(400)
                        )
                        .B0(binding?.imageView2!!)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun loadTopPicksSeriesInfoPosterAndName(
        backdropPathFinal: String
    ) {
        try {
            // This handler is shared with loadTopPicksMovieInfo and
            // loadTopPicksSeriesInfoPosterAndNameOneStream, so each one clears the others' pending
            // work.
            handlerMovieNameFade.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }

        // Because pending callbacks were removed first, calls less than 500 ms apart collapse into
        // the last one.
        handlerMovieNameFade.postDelayed({

            if (Common.getNightMode(contextt)) {
                try {
                    Glide.with(this)
                        .p(backdropPathFinal)
                        .Z(R.color.black)
                        .k(R.color.black)
                        .i().I0(
                            b2.k_2.j(400)
                        )
                        .l().B0(binding?.imageViewMenuBlur!!)
                } catch (e: Exception) {
                }
            } else {
                try {
                    Glide.with(this)
                        .p(backdropPathFinal)
                        .Z(R.color.white)
                        .k(R.color.white)
                        .i().I0(
                            b2.k_2.j(400)
                        )
                        .l().B0(binding?.imageViewMenuBlur!!)
                } catch (e: Exception) {
                }
            }

        }, 500)
    }

    fun loadTopPicksSeriesInfoPosterAndNameOneStream(
        seriesName: String?,
        backdropPathFinal: String,
        finalStreamID: String
    ) {
        try {
            handlerMovieNameFade.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }

        handlerMovieNameFade.postDelayed({
            // With no lookup object, backdropPathFinal is loaded; otherwise the value for
            // finalStreamID is used and backdropPathFinal is ignored.
            if (getTMDBLogoGlideRequestHandlerSeriesTopPickMsg == null) {
                try {
                    if (Common.getNightMode(contextt)) {
                        Glide.with(this)
                            .p(backdropPathFinal)
                            .Z(R.color.black)
                            .k(R.color.black)
                            .i().I0(
                                b2.k_2.j(400)
                            )
                            .l().B0(binding?.imageViewMenuBlur!!)
                    } else {
                        Glide.with(this)
                            .p(backdropPathFinal)
                            .Z(R.color.white)
                            .k(R.color.white)
                            .i().I0(
                                b2.k_2.j(400)
                            )
                            .l().B0(binding?.imageViewMenuBlur!!)
                    }
                } catch (e: Exception) {
                }
            } else {
                try {
                    if (Common.getNightMode(contextt)) {
                        Glide.with(this)
                            .p(getTMDBLogoGlideRequestHandlerSeriesTopPickMsg?.get(finalStreamID))
                            .Z(R.color.black)
                            .k(R.color.black)
                            .i().I0(
                                b2.k_2.j(400)
                            )
                            .l().B0(binding?.imageViewMenuBlur!!)
                    } else {
                        Glide.with(this)
                            .p(getTMDBLogoGlideRequestHandlerSeriesTopPickMsg?.get(finalStreamID))
                            .Z(R.color.white)
                            .k(R.color.white)
                            .i().I0(
                                b2.k_2.j(400)
                            )
                            .l().B0(binding?.imageViewMenuBlur!!)
                    }
                } catch (e: Exception) {
                }
            }
        }, 500)
    }

    fun makeOnCreateTrue() {
        onCreate = true
    }

    fun notifyItemRemoveFromContinueWatchingAdapter(
        position: Int
    ) {
        // The position is passed to the adapter unchanged; nothing happens if the adapter is null.
        adapterContinueWatchingMovies?.notifyItemRemoval(position)

    }

    fun notifyItemRemoveFromSeriesContinueWatchingAdapter(
        position: Int
    ) {
        adapterContinueWatchingSeries?.notifyItemRemoval(position)

    }

    fun notifyMoviesContinueWatchingAdapterFavoritesItem(
        streamID: String?
    ) {
        // A null streamID is passed on as the string "null".
        adapterContinueWatchingMovies?.notifyItem(streamID.toString())

    }
}
