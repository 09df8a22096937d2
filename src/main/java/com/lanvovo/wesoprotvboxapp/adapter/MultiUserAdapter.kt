/*
 * Binds each MultiUserDBModel to a playlist row that shows its name and a detail line of username
 * and server URL. Clicks and long clicks are forwarded to the MultiUserAdapterListener, each
 * tagged with CALLED_FROM. Selection, editing and deletion are left entirely to that listener.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.MultiUserAdapterListener
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel

/**
 * The saved playlists; a click chooses one, a long click opens its options.
 */
class MultiUserAdapter(
    private val playlists: ArrayList<MultiUserDBModel>,
    private val listener: MultiUserAdapterListener
) : RecyclerView.Adapter<MultiUserAdapter.ViewHolder>() {

    /**
     * Holds the row's click target and its two text views, looked up once when the row is
     * inflated.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flPlaylist: FrameLayout = itemView.findViewById(R.id.fl_playlist)
        val tvPlaylistName: TextView = itemView.findViewById(R.id.tv_playlist_name)
        val tvPlaylistDetails: TextView = itemView.findViewById(R.id.tv_playlist_details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.multi_user_adapter_item, parent, false))

    override fun getItemCount(): Int = playlists.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val playlist = playlists[position]
        holder.tvPlaylistName.text = playlist.name
        // Both values go through a string template, so a null username or server URL shows as the
        // word null in the detail line.
        holder.tvPlaylistDetails.text = "${playlist.username} · ${playlist.serverUrl}"
        holder.flPlaylist.setOnClickListener { listener.setCurrentlySelectedPlaylistIDAndType(playlist, CALLED_FROM) }
        holder.flPlaylist.setOnLongClickListener {
            // bindingAdapterPosition is read when the long click happens, so it gives the row's
            // current position, or RecyclerView.NO_POSITION if the row was removed in the
            // meantime.
            listener.OnLongClickPerformed(playlist, CALLED_FROM, holder, holder.bindingAdapterPosition, holder.flPlaylist)
            // Returning true consumes the long click, so the plain click listener does not also
            // fire.
            true
        }
    }

    companion object {
        /**
         * The tag passed with every event from this list.
         */
        const val CALLED_FROM = "multi_user"
    }
}
