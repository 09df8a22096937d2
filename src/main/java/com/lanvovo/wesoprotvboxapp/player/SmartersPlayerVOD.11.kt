package com.lanvovo.wesoprotvboxapp.player

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkVodSeriesBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.utils.SeriesRecentClass
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

// This excerpt of the SmartersPlayerVOD activity holds its state accessors, the series
// index lookup, a package-info helper, YouTube id extraction, and the logic that hides
// the player header, footer and controls and shows channel status text.

class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {

    var binding: SmartersPlayerIjkVodSeriesBinding? = null
    
    var currentProgramStreamID = ""
    lateinit var num: String
    lateinit var typeofStream: String
    var type: String = ""
    var dku: String? = null
    var elv: String? = null
    var fmw: String? = null
    var ukd: String? = null
    var unad: String? = null
    var dfo_path: String = ""
    var screenType: String = ""
    var isCurrentStreamMovieOrSeries: String = ""
    var fr: SimpleDateFormat? = null
    var dt: Date? = null
    var df: DateFormat? = null
    var fade_in: Animation? = null
    var fade_out: Animation? = null
    private var playerHelper: SmartersVodPlayerHelper? = null
    private var isSeekbarValueChanged = false

    var externalPlayerSelected = false

    var seriesRecentClass: SeriesRecentClass? = null
    var mFilePath: String? = null
    var ref: DatabaseReference? = null
    var showSeasonPosterHandler: Handler? = null
    var showSeasonPosterRunnable: Runnable? = null

    fun getIndexOfSeries(
        allMovies: List<GetEpisdoeDetailsCallback?>?,
        num: String
    ): Int {
        // A null list throws NullPointerException here rather than returning an index.
        for (i in allMovies?.indices!!) {
            if (allMovies?.get(i)?.id == num) {
                return i
            }
        }
        // An id that is not found also yields 0, the same as a match at the first position, so
        // callers cannot tell the two apart.
        return 0 // Not found
    }

    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
        // From API 33 the Int-flag overload is deprecated in favour of PackageInfoFlags, so the
        // flags are widened to Long there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)
        }
    }

    fun getSeriesEpisodesBoxVisibility(): Boolean {
        return binding?.rlEpisodesBox?.visibility == View.VISIBLE
    }


    fun getVideoId(videoUrl: String): String? {
        val pattern = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(videoUrl)
        // find() takes the first match anywhere in the string, so extra text around the link is
        // ignored.
        if (matcher.find()) {
            return matcher.group(1)
        }
        return null // no valid YouTube ID found
    }


    override fun hideHeaderFooter() {
        // Nothing runs unless the header/footer is showing, so repeated calls do not replay the
        // fade.
        if (binding?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
            // The fade is started before the view is set to GONE. Each control is checked first so
            // that already-hidden ones are not animated.
            binding?.llPlayerHeaderFooter?.startAnimation(fade_out)
            if (binding?.llBrightness?.visibility == View.VISIBLE)
                binding?.llBrightness?.startAnimation(fade_out)
            if (binding?.tvSeekLeft?.visibility == View.VISIBLE)
                binding?.tvSeekLeft?.startAnimation(fade_out)
            if (binding?.llPausePlay?.visibility == View.VISIBLE)
                binding?.llPausePlay?.startAnimation(fade_out)
            if (binding?.tvSeekRight?.visibility == View.VISIBLE)
                binding?.tvSeekRight?.startAnimation(fade_out)
            if (binding?.llVolume?.visibility == View.VISIBLE)
                binding?.llVolume?.startAnimation(fade_out)


            binding?.llPlayerHeaderFooter?.visibility = View.GONE


            if (binding?.llBrightness?.visibility == View.VISIBLE)
                binding?.llBrightness?.visibility = View.GONE

            if (binding?.tvSeekLeft?.visibility == View.VISIBLE)
                binding?.tvSeekLeft?.visibility = View.GONE

            if (binding?.llPausePlay?.visibility == View.VISIBLE)
                binding?.llPausePlay?.visibility = View.GONE

            if (binding?.tvSeekRight?.visibility == View.VISIBLE)
                binding?.tvSeekRight?.visibility = View.GONE

            if (binding?.llVolume?.visibility == View.VISIBLE)
                binding?.llVolume?.visibility = View.GONE

        }
        playerHelper?.isDraggingTriggered


    }


    fun hideShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }


    fun isSeekbarValueChanged(): Boolean {
        return this.isSeekbarValueChanged
    }


    fun noChannelFound(text: String?) {

        // The controls are hidden first so the status text shows on its own. A null text leaves
        // the status view empty.
        hideHeaderFooter()



        binding?.appVideoStatus?.visibility = View.VISIBLE
        binding?.appVideoStatusText?.text = text

    }




}
