package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerVOD
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The episodes of one season as cards: picture, name, description, length, rating and how much of
 * the episode was watched. In the VOD player ([calledFrom] "player") choosing a card plays that
 * episode, as long as playback is allowed ([rq]). The other values are the integrity data the
 * screens pass along with it.
 */
class SeriesEpisodesAdapter(
    private val context: Context,
    private val seriesName: String,
    private val rq: Boolean,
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
    private val episodes: ArrayList<GetEpisdoeDetailsCallback>?
) : RecyclerView.Adapter<SeriesEpisodesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = episodes?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.episodes_adapter, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val episode = episodes?.getOrNull(position) ?: return
        holder.tvEpisodeName?.text = episode.title ?: ""
        holder.tvEpisodeDescription?.text = episode.desc ?: ""
        holder.tvEpisodeTime?.text = episode.duration ?: ""
        holder.tvEpisodeRating?.text = episode.rating ?: ""
        holder.pbWatchedEpisode?.apply {
            max = 100
            progress = episode.episode_watched_percentage.coerceIn(0, 100)
            visibility = if (episode.episode_watched_percentage > 0) View.VISIBLE else View.GONE
        }
        val picture = episode.movieImage ?: episode.image
        if (!picture.isNullOrEmpty() && holder.ivPlaylistIcon != null) {
            try {
                Glide.with(context).load(picture).into(holder.ivPlaylistIcon)
            } catch (_: Exception) {
            }
        }
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            holder.ivEpisodePlayHover?.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        holder.itemView.setOnClickListener {
            if (calledFrom == "player" && rq) {
                (context as? SmartersPlayerVOD)?.playSeriesFromEpisodesAdapter(episode.id ?: "", episode.title ?: "")
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEpisodeName: TextView? = itemView.findViewById(R.id.tv_episode_name)
        val tvEpisodeDescription: TextView? = itemView.findViewById(R.id.tv_episode_description)
        val tvEpisodeTime: TextView? = itemView.findViewById(R.id.tv_episode_time)
        val tvEpisodeRating: TextView? = itemView.findViewById(R.id.tv_episode_rating)
        val pbWatchedEpisode: SeekBar? = itemView.findViewById(R.id.pb_watched_episode)
        val ivPlaylistIcon: ImageView? = itemView.findViewById(R.id.iv_playlist_icon)
        val ivEpisodePlayHover: ImageView? = itemView.findViewById(R.id.iv_episode_play_hover)
    }
}
