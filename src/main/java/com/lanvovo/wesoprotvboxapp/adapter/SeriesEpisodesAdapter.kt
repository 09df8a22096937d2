package com.lanvovo.wesoprotvboxapp.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerVOD
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.databinding.EpisodesAdapterBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The episodes of one season as cards: picture (the episode's, else [seriesImage]), name, description,
 * rating, length and a bar of how much was watched (episode_watched_percentage).
 *
 * Clicking a card plays the episode, behind the same integrity check the Home screen applies to
 * playback (rq / fr / dt / df / ukd / unad / uk / una): on the series page ([calledFrom]
 * "series_info") SeriesInfoActivity.playEpisode plays it with its season. elv and fmw are taken as
 * the callers pass them; nothing here reads them.
 */
class SeriesEpisodesAdapter(
    private val context: Context,
    private val seriesImage: String,
    private var rq: Boolean,
    private val fr: SimpleDateFormat?,
    private val dt: Date?,
    private val df: DateFormat?,
    private val elv: String?,
    private val fmw: String?,
    private val ukd: String?,
    private val unad: String?,
    private val uk: String?,
    private val una: String?,
    private val calledFrom: String,
    episodes: ArrayList<GetEpisdoeDetailsCallback>?
) : RecyclerView.Adapter<SeriesEpisodesAdapter.ViewHolder>() {

    private val episodes: ArrayList<GetEpisdoeDetailsCallback> = episodes ?: ArrayList()

    inner class ViewHolder(val binding: EpisodesAdapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(EpisodesAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val episode = episodes[position]
        val b = holder.binding
        b.tvEpisodeName.text = episodeName(episode)
        b.tvEpisodeDescription.text = episode.desc.orEmpty()
        b.tvEpisodeDescription.visibility = if (episode.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        b.tvEpisodeTime.text = episode.duration.orEmpty()
        // A rating of "0" or none hides the rating chip; "7" shows as "7.0" as on the posters.
        val rating = episode.rating.orEmpty()
        if (rating.isEmpty() || rating == "0") {
            b.constraintLayoutRating.visibility = View.GONE
        } else {
            b.constraintLayoutRating.visibility = View.VISIBLE
            b.tvEpisodeRating.text = if (rating.length == 1) "$rating.0" else rating
        }
        val watched = episode.episode_watched_percentage
        b.pbWatchedEpisode.visibility = if (watched > 0) View.VISIBLE else View.GONE
        b.pbWatchedEpisode.progress = watched.coerceIn(0, 100)
        loadPicture(b, episode)
        b.rlOuter.setOnClickListener { playEpisode(position) }
        b.rlOuter.setOnFocusChangeListener { v, hasFocus ->
            b.ivEpisodePlayHover.visibility = if (hasFocus) View.VISIBLE else View.GONE
            b.tvEpisodeName.isSelected = hasFocus
            val scale = if (hasFocus) 1.05f else 1f
            ObjectAnimator.ofFloat(v, "scaleX", scale).setDuration(200).start()
            ObjectAnimator.ofFloat(v, "scaleY", scale).setDuration(200).start()
        }
    }

    /** Replaces the cards with another season's episodes. */
    fun updateEpisodes(newEpisodes: List<GetEpisdoeDetailsCallback>) {
        episodes.clear()
        episodes.addAll(newEpisodes)
        notifyDataSetChanged()
    }

    /** "E2 - Second Step", or the title alone when the episode has no number. */
    private fun episodeName(episode: GetEpisdoeDetailsCallback): String {
        val number = episode.episodeNumber
        val title = episode.title.orEmpty()
        return if (number == null) title else context.getString(R.string.series_episode_name, number, title)
    }

    private fun loadPicture(b: EpisodesAdapterBinding, episode: GetEpisdoeDetailsCallback) {
        val picture = episode.movieImage.takeUnless { it.isNullOrEmpty() }
            ?: episode.image.takeUnless { it.isNullOrEmpty() }
            ?: seriesImage
        try {
            val request = ImageRequest.Builder(b.ivPlaylistIcon.context)
                .data(picture.ifEmpty { null })
                .target(b.ivPlaylistIcon)
                .placeholder(R.drawable.bg_poster_loading_failed)
                .error(R.drawable.bg_poster_loading_failed)
                .fallback(R.drawable.bg_poster_loading_failed)
                .scale(Scale.FILL)
                .build()
            Coil.imageLoader(b.ivPlaylistIcon.context).enqueue(request)
        } catch (_: Exception) {
        }
    }

    private fun playEpisode(position: Int) {
        if (position !in episodes.indices || !isPlaybackAllowed()) return
        if (context is SeriesInfoActivity) context.playEpisode(episodes[position], episodes)
        if (context is SmartersPlayerVOD) context.playSeriesFromEpisodesAdapter(episodes[position].id.orEmpty(), episodes[position].title.orEmpty())
    }

    /**
     * Sticky playback flag, in the form ContinueWatchingMoviesSeriesAdapter uses with the same names:
     * rq starts as the caller passes it and is only ever cleared here.
     */
    private fun isPlaybackAllowed(): Boolean {
        val oldDate = fr?.format(Date(cit(context)))
        val newDate = dt?.let { df?.format(it) }
        if (daysBetween(fr, oldDate, newDate) >= ux()) {
            if (ukd != null && unad != null) {
                if (uk == ukd) {
                    if (una != unad) rq = false
                } else {
                    rq = false
                }
            }
        }
        return rq
    }

    /** The app's first install time in epoch milliseconds, or 0 when the package is not found. */
    private fun cit(context: Context): Long =
        try {
            context.packageManager.getPackageInfoCompat(context.packageName).firstInstallTime
        } catch (_: PackageManager.NameNotFoundException) {
            0
        }

    private fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, 0)
        }

    /** Whole days from oldDate to newDate; 0 for a missing format or date, or a parse failure. */
    private fun daysBetween(format: SimpleDateFormat?, oldDate: String?, newDate: String?): Long =
        try {
            TimeUnit.DAYS.convert(
                format!!.parse(newDate!!)!!.time - format.parse(oldDate!!)!!.time,
                TimeUnit.MILLISECONDS
            )
        } catch (_: Exception) {
            0
        }

    private fun ux(): Int = 0
}
