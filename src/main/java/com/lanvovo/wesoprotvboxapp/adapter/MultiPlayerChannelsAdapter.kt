/*
 * Binds each LiveStreamsDBModel of the category to a channel row and loads its logo with Glide. It
 * reads the shared AppConst favourites map on every bind, so a change to that map shows only once
 * the row is rebound. A tapped channel's stream ID, number and URL go to the hosting multi-screen
 * activity, which decides what to play.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenEXOActivity
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenIJKActivity
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst

/**
 * The channels of one category in the multi-screen channels popup: number, logo, name and the
 * programme on now (when the list carries it). Choosing a channel hands it to the activity, which
 * plays it in the box being filled. Outside a favourites or custom category ([isCustomCategory]
 * false), a channel that is a local favourite carries the favourite mark.
 */
class MultiPlayerChannelsAdapter(
    private val context: Context,
    private val channels: ArrayList<LiveStreamsDBModel>,
    private val isCustomCategory: Boolean,
    lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<MultiPlayerChannelsAdapter.ViewHolder>() {

    /**
     * Looks up the six row views once per inflated row; each id must exist in
     * multi_player_channels_item, or construction fails on a null view.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val row: LinearLayout = itemView.findViewById(R.id.ll_channel)
        val number: TextView = itemView.findViewById(R.id.tv_channel_number)
        val logo: ImageView = itemView.findViewById(R.id.iv_channel_logo)
        val name: TextView = itemView.findViewById(R.id.tv_channel_name)
        val nowOn: TextView = itemView.findViewById(R.id.tv_current_live)
        val favourite: ImageView = itemView.findViewById(R.id.iv_favourite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.multi_player_channels_item, parent, false))

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.number.text = channel.num ?: ""
        holder.name.text = channel.name ?: ""
        // Both branches set visibility, not just text, so a recycled row that showed a programme
        // does not keep it for a channel whose programName is null or empty.
        if (channel.programName.isNullOrEmpty()) {
            holder.nowOn.visibility = View.GONE
        } else {
            holder.nowOn.text = channel.programName
            holder.nowOn.visibility = View.VISIBLE
        }
        // A non-empty icon loads through Glide with the multiscreen icon as placeholder while it
        // loads.
        if (!channel.streamIcon.isNullOrEmpty()) {
            Glide.with(context).load(channel.streamIcon).placeholder(R.drawable.multiscreen_icon).into(holder.logo)
        } else {
            // Clearing cancels any Glide load still pending for this recycled view; without it, a
            // slow earlier load could finish later and put the previous channel's logo over the
            // default icon.
            Glide.with(context).clear(holder.logo)
            holder.logo.setImageResource(R.drawable.multiscreen_icon)
        }
        // isCustomCategory short-circuits the lookup, so in a favourites or custom list no row
        // carries the mark; elsewhere a row shows it only when its streamId is a key of the local
        // favourites map.
        val isFavourite = !isCustomCategory && AppConst.liveFavoriteMapLocalDB.containsKey(channel.streamId)
        holder.favourite.visibility = if (isFavourite) View.VISIBLE else View.GONE
        // The listener captures this bind's channel, so a click reports the channel shown at that
        // moment; a context that is neither activity ignores the click.
        holder.row.setOnClickListener {
            when (context) {
                is MultiScreenEXOActivity -> context.handleChannelClick(channel.streamId, channel.num, channel.url)
                is MultiScreenIJKActivity -> context.handleChannelClick(channel.streamId, channel.num, channel.url)
            }
        }
    }
}
