package com.lanvovo.wesoprotvboxapp.player

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.a_2
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.callback.SeasonsDetailCallback
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.CustomDialogSwitchPlayer
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener, SmartersVodPlayerHelperCallbackListener{

    var externalPlayerSelected = false
    var num: String = ""
    var screenType: String = ""
    var type: String = ""
    var typeofStream: String = ""
    var dfo_path: String = ""
    var ref: DatabaseReference? = null
    var fade_in: Animation? = null
    var fade_out: Animation? = null
    var df: DateFormat? = null
    var dt: Date? = null
    var fr: SimpleDateFormat? = null
    var dku: String? = null
    var elv: String? = null
    var fmw: String? = null
    var ukd: String? = null
    var unad: String? = null
    var showSeasonPosterRunnable: Runnable? = null
    private val TAG: String = "SmartersPlayerVOD"
    var seriesRecentClass: SeriesRecentClass? = null
    var showSeasonPosterHandler: Handler? = null
    var openedStreamDuration: Int = 0
    var isSeekbarValueChanged: Boolean = false
    var context: Context? = null
    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    private var playerHelper: SmartersVodPlayerHelper? = null

    companion object {
        /**
         * Kept in the companion, so the lock is shared by every instance and outlives a single
         * activity.
         */
        var lockEnabled: Boolean = false
    }

    var liveListDetailAvailableSeries: List<GetEpisdoeDetailsCallback>? = null
    private var dialog: a_2? = null
    var mFilePath: String? = null


    fun setDataIntoRecentWatchDB(
        context: Context?,
        liveListDetailAvailableChannels_temp: java.util.ArrayList<LiveStreamsDBModel>,
        currentWindowIndex: Int,
        seekTime: Long,
        streamDuration: Int
    ) {
        // currentWindowIndex must be a valid index into the list, and context must be non-null.
        // Null fields are stored as empty strings, except added, which stays nullable.
        val num: String = liveListDetailAvailableChannels_temp[currentWindowIndex].num ?: ""
        val name: String = liveListDetailAvailableChannels_temp[currentWindowIndex].name ?: ""
        val streamType: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].streamType ?: ""
        val streamId: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].streamId ?: ""
        val streamIcon: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].streamIcon ?: ""
        val added: String? = liveListDetailAvailableChannels_temp[currentWindowIndex].added
        val categoryId: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].categoryId ?: ""
        val links: String = liveListDetailAvailableChannels_temp[currentWindowIndex].links ?: ""
        val contaiinerExtension: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].contaiinerExtension ?: ""
        var ratingFromTen: String =
            liveListDetailAvailableChannels_temp[currentWindowIndex].ratingFromTen ?: ""

        val cwmsc = ContinueWatchingMoviesSeriesClass()
        cwmsc!!.setNum(num)
        cwmsc!!.setName(name)
        cwmsc!!.setStreamType(streamType)
        cwmsc!!.setStreamID(streamId)
        cwmsc!!.setStreamIcon(streamIcon)
        cwmsc!!.setAdded(added)
        cwmsc!!.setCategoryID(categoryId)
        cwmsc!!.setContainerExtension(contaiinerExtension)
        cwmsc!!.setUserID(Common!!.getUserID(context!!))
        cwmsc!!.setUrl(links)
        //movieElapsedTime
        try {
            // If storing the seek time throws, the entry is still saved with an elapsed time of 0.
            cwmsc!!.setMovieElapsedTime(seekTime)
        } catch (e: java.lang.Exception) {
            cwmsc!!.setMovieElapsedTime(0L)
        }
        // The duration is also kept on the activity, so later code can read the length of the
        // stream that was last saved.
        openedStreamDuration = streamDuration
        cwmsc!!.setMovieDuration(streamDuration.toLong())
        cwmsc!!.setRating(ratingFromTen)
        val repo: MyCustomRepositoryClass? = Common!!.repo
        // Without a repository the entry is silently not saved.
        if (repo != null) {
            repo.addStreamIntoRecentWatch(cwmsc)
        }

        SmartersLog.e(TAG, "movie stream added to db success")
    }

    fun showHeaderFooter() {
        // While the screen is locked or autoplay is showing, the bars stay hidden.
        if (lockEnabled || checkIfAutoPlayIsVisible()) {
            return
        }
        // Shows the bars only when the settings box is closed and the bars are currently hidden,
        // so the fade-in never replays on bars that are already visible.
        if (null != binding && null != binding!!.rlSettingsBox && binding!!.rlSettingsBox.visibility == View.GONE) {
            if (null != binding && null != binding!!.llPlayerHeaderFooter && binding!!.llPlayerHeaderFooter.visibility == View.GONE) {
                if (null != binding && null != binding!!.llPlayerHeaderFooter) {
                    binding!!.llPlayerHeaderFooter.startAnimation(fade_in)
                }
                if (null != binding && null != binding!!.llPlayerHeaderFooter) {
                    binding!!.llPlayerHeaderFooter.visibility = View.VISIBLE
                }
            }
        }
    }

    fun showSeasonPoster() {
        var poster: String? = ""
        var seasonsCover = ""
        try {
            // The poster is only meant for a prepared player that is paused. In any other state
            // this returns without touching the overlay.
            if (playerHelper == null || !playerHelper!!.checkIfPlayerIsPreparedButPaused()) {
                return
            }
            // A focused seekbar or an open dialog takes priority over the poster, so the poster is
            // hidden and pending posts are dropped.
            if (null != binding && (null == binding!!.hpSeekbar || binding!!.hpSeekbar.isFocused)) {
                stopSeasonPosterRunnable()
                return
            }
            if (null != dialog && dialog!!.isShowing) {
                stopSeasonPosterRunnable()
                return
            }
            if (null == binding) {
                stopSeasonPosterRunnable()
                return
            }
            // For series the big season cover is preferred and the plain cover is the fallback.
            // Both are looked up by the season number of the episode currently playing.
            if (type == "series") {
                var seasons: ArrayList<SeasonsDetailCallback?>? = null
                var index = -1
                var cannotResolve = false
                try {
                    seasons = Common!!.seasonsList
                    if (seasons != null && seasons.size > 0) {
                        val indexOfSerie: Int = getIndexOfSeries(liveListDetailAvailableSeries,
                            VideoInfo.myObj.episodeId ?: "")
                        for (i in seasons.indices) {
                            // getIndexOfSeries result is used directly as a list index, so an
                            // episode that isn't found, or a null list, throws here and ends in
                            // the catch below as unresolved.
                            if (seasons[i]?.seasonNumber == liveListDetailAvailableSeries!![indexOfSerie]?.seasonNumber) {
                                index = i
                                seasonsCover = seasons[i]?.cover!!
                                break
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    seasonsCover = ""
                    cannotResolve = true
                }

                // The lookup ran but no season matched, so both sources are cleared and nothing is
                // loaded.
                if (!cannotResolve && index < 0) {
                    poster = ""
                    seasonsCover = ""
                } else if (!cannotResolve) {
                    try {
                        poster = seasons!![index]?.coverBig!!
                    } catch (e: java.lang.Exception) {
                        cannotResolve = true
                    }
                }
                // The season cover stays as a fallback when the big cover can't be resolved
                if (cannotResolve) {
                    stopSeasonPosterRunnable()
                    poster = ""
                }
            } else if (type == "movies") {
                poster = Common!!.moviesPoster
                seasonsCover = ""
            }
        } catch (e: java.lang.Exception) {
            stopSeasonPosterRunnable()
            return
        }

        try {
            // A non-empty poster always wins over the season cover. When both are empty, or type
            // is neither value, nothing is loaded and the overlay stays as it was.
            if (poster != "") {
                if (null != binding && null != binding!!.ivMoviePosterBox) {
                    Glide.with(context!!).load(poster)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // Returning false lets Glide go on with its own failure handling.
                                // The overlay is hidden and queued posts are cleared so a failed
                                // image doesn't stay on screen.
                                stopSeasonPosterRunnable()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // The overlay is made visible only once the image is ready, so an
                                // empty box never shows while loading.
                                if (null != binding && null != binding!!.rlMoviePosterBox) {
                                    if (null != binding && null != binding!!.rlMoviePosterBox) {
                                        binding!!.rlMoviePosterBox.visibility = View.VISIBLE
                                    }
                                }
                                return false
                            }
                        }).into(binding!!.ivMoviePosterBox)
                }
            } else if (seasonsCover != "") {
                if (null != binding && null != binding!!.ivMoviePosterBox) {
                    Glide.with(context!!).load(seasonsCover)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean,
                            ): Boolean {
                                stopSeasonPosterRunnable()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                if (null != binding && null != binding!!.rlMoviePosterBox) {
                                    if (null != binding && null != binding!!.rlMoviePosterBox) {
                                        binding!!.rlMoviePosterBox.visibility = View.VISIBLE
                                    }
                                }
                                return false
                            }
                        }).into(binding!!.ivMoviePosterBox)
                }
            }
        } catch (e: java.lang.Exception) {
            stopSeasonPosterRunnable()
        }
    }

    fun showSeasonPosterRunnable(sec: Int) {
        showSeasonPosterRunnable = Runnable {
            showSeasonPosterRunnableLambda1(this)
        }
        // The delay goes to postDelayed as milliseconds. Each call overwrites the stored Runnable,
        // but earlier posts stay queued until stopSeasonPosterRunnable clears the handler. With no
        // handler nothing is posted.
        showSeasonPosterHandler?.postDelayed(showSeasonPosterRunnable!!, sec.toLong())
    }

    fun showShadowBehindDialog() {
        if (null != binding && null != binding!!.viewDialogShadow) {
            binding!!.viewDialogShadow.visibility = View.VISIBLE
        }
    }

    fun showSwitchPlayerDialog() {
        val dialog: Dialog? = CustomDialogSwitchPlayer(
            this, type
        ) { any -> lambdaMade3(this, any) }
        dialog!!.show()
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { di ->
            showSwitchPlayerDialogLambda7(this, di)
        })
        // The shadow is shown after the dialog so it sits behind it. It is expected to be cleared
        // in the dismiss handling.
        showShadowBehindDialog()
    }


    fun stopHeaderFooterRunnable() {
        // Uses the same guards as showHeaderFooter, so the helper isn't notified while locked or
        // during autoplay.
        if (lockEnabled || checkIfAutoPlayIsVisible()) {
            return
        }
        playerHelper?.stopHeaderFooterRunnableTriggered()
    }

    fun stopSeasonPosterRunnable() {
        if (null != showSeasonPosterHandler) {
            // A null token removes every callback and message queued on this handler, not only the
            // poster Runnable.
            showSeasonPosterHandler!!.removeCallbacksAndMessages(null)
        }
        if (null != binding && null != binding!!.rlMoviePosterBox) {
            binding!!.rlMoviePosterBox.visibility = View.GONE
        }
    }

    fun updateRecentlyWatchedEpisodeInLocalDB(
        elapsedTime: String,
        duration: Int,
        calledFrom: String,
        finalName: String,
        finalStreamId: String,
    ) {
        // Runs on the IO dispatcher and is tied to lifecycleScope, so the write is cancelled if
        // the activity is destroyed. The caller returns without waiting.
        lifecycleScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, block = {
            updateRecentlyWatchedEpisodeInLocalDBSuspend(calledFrom,this@SmartersPlayerVOD, finalName, finalStreamId, elapsedTime, duration)
        })
    }


}
