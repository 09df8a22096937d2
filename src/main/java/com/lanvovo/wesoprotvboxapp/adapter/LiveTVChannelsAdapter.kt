package com.lanvovo.wesoprotvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.fragment.LiveFragment
import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The channels of the Live tab's chosen category ([calledFrom] "") or of the full-screen player's
 * channel popup ("player"): number, logo, name, the running programme from the local EPG and a
 * heart on favourites; the playing channel is highlighted. Focusing a row shows the channel in the
 * Live tab's EPG panel; clicking plays it (an adult channel asks for the PIN first); a long press
 * adds it to the favourites or takes it out (local database, or [firebaseDBReference] under
 * [rootNode]/Fav/Live in cloud storage mode). The filter matches names and numbers.
 */
class LiveTVChannelsAdapter(
    private val context: Context,
    streams: ArrayList<LiveStreamsDBModel>?,
    private val calledFrom: String,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String,
    private val repo: MyCustomRepositoryClass?
) : RecyclerView.Adapter<LiveTVChannelsAdapter.ViewHolder>(), Filterable {

    /** The rows shown (the filtered channels). */
    val dataSet: ArrayList<LiveStreamsDBModel> = ArrayList(streams.orEmpty())
    private val allChannels: ArrayList<LiveStreamsDBModel> = ArrayList(streams.orEmpty())
    private var selectedChannelStreamID = ""
    private var tempPosition = -1
    private val epgHandler = Handler(Looper.getMainLooper())

    private val liveFragment: LiveFragment?
        get() = (context as? DashboardTVActivity)?.supportFragmentManager?.findFragmentByTag(DashboardTVActivity.LIVE) as? LiveFragment

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.cl_live_channel)
        val num: TextView = itemView.findViewById(R.id.tv_channel_num)
        val logo: ImageView = itemView.findViewById(R.id.iv_channel_logo)
        val name: TextView = itemView.findViewById(R.id.tv_channel_name)
        val program: TextView = itemView.findViewById(R.id.tv_channel_program)
        val programProgress: ProgressBar = itemView.findViewById(R.id.pb_channel_program)
        val favourite: ImageView = itemView.findViewById(R.id.iv_channel_fav)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_channels_adapter, parent, false))

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = dataSet[position]
        holder.num.text = channel.num ?: ""
        holder.name.text = channel.name ?: ""
        if (!channel.streamIcon.isNullOrEmpty()) Glide.with(context).load(channel.streamIcon).into(holder.logo)
        else { Glide.with(context).clear(holder.logo); holder.logo.setImageResource(0) }
        holder.favourite.visibility = if (isFavourite(channel.streamId)) View.VISIBLE else View.GONE
        holder.container.setBackgroundResource(
            if (channel.streamId == selectedChannelStreamID) R.drawable.selector_live_selected_item
            else R.drawable.selector_categories_items
        )
        bindProgramme(holder, channel)

        holder.container.setOnClickListener {
            val pos = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
            onChannelClicked(pos, dataSet[pos])
        }
        holder.container.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnLongClickListener false
            toggleFavourite(dataSet[pos], pos)
            true
        }
        holder.container.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            holder.name.isSelected = hasFocus
            val pos = holder.bindingAdapterPosition
            if (!hasFocus || pos == RecyclerView.NO_POSITION || calledFrom == "player") return@OnFocusChangeListener
            tempPosition = pos
            val fragment = liveFragment ?: return@OnFocusChangeListener
            fragment.setCurrentlyFocusedChannelIndex(pos)
            fragment.updateCurrentChannelStatusInSmallEPGWindow(dataSet[pos])
            // The EPG panel follows the focus once it rests on a row for a moment.
            epgHandler.removeCallbacksAndMessages(null)
            epgHandler.postDelayed({ fragment.fetchEPGFromDB(dataSet.getOrNull(pos)?.epgChannelId) }, EPG_DELAY_MS)
        }
    }

    /** The programme running now on the channel (local EPG) with how far it got, or nothing. */
    private fun bindProgramme(holder: ViewHolder, channel: LiveStreamsDBModel) {
        holder.program.text = ""
        holder.programProgress.visibility = View.GONE
        val epgChannelId = channel.epgChannelId
        holder.itemView.tag = channel.streamId
        if (epgChannelId.isNullOrEmpty()) return
        lifecycleScope.launch(Dispatchers.Main) {
            val running = withContext(Dispatchers.IO) {
                repo?.getEPG(epgChannelId).orEmpty().map {
                    Triple(it.title ?: "", Common.epgTimeConverter(it.start, context), Common.epgTimeConverter(it.stop, context))
                }.firstOrNull { Common.isEventVisible(it.second, it.third, context) }
            } ?: return@launch
            // The holder may show another channel by now.
            if (holder.itemView.tag != channel.streamId) return@launch
            holder.program.text = running.first
            holder.programProgress.progress = 100 - Common.getPercentageLeft(running.second, running.third, context)
            holder.programProgress.visibility = View.VISIBLE
        }
    }

    /** Plays the channel in the Live tab (after the PIN for an adult category). */
    private fun onChannelClicked(position: Int, channel: LiveStreamsDBModel) {
        val fragment = liveFragment ?: return
        val play = {
            setSelectedChannelStreamID(channel.streamId ?: "")
            fragment.handleChannelClick(position, channel)
        }
        if (Common.isAdultContent(channel.categoryId)) {
            Common.showPasswordDialog(context, object : CustomKeyboardCallbackListener {
                override fun onSubmitButtonPressed() = play()
                override fun onCancelButtonPressed() {}
            }, lifecycleScope)
        } else {
            play()
        }
    }

    private fun isFavourite(streamId: String?): Boolean {
        streamId ?: return false
        return if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            synchronized(AppConst.liveFavouritesList) { AppConst.liveFavouritesList.any { it.streamId == streamId } }
        } else {
            AppConst.liveFavoriteMapLocalDB.containsKey(streamId)
        }
    }

    /**
     * Adds the channel to the favourites or takes it out. Local mode writes the favourites table and
     * refreshes the in-memory map; cloud mode writes <root>/Fav/Live/<streamId> = epoch seconds (the
     * Live tab's listener then updates its lists).
     */
    private fun toggleFavourite(channel: LiveStreamsDBModel, position: Int) {
        val streamId = channel.streamId ?: return
        val adding = !isFavourite(streamId)
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            val favourites = firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_LIVE)
            if (adding) favourites?.updateChildren(mapOf<String, Any>(streamId to System.currentTimeMillis() / 1000))
            else favourites?.child(streamId)?.removeValue()
            favouriteChanged(channel, position, adding)
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (adding) {
                    repo?.addToFavourite(
                        FavouriteDBModel(streamID = streamId, categoryID = channel.categoryId, name = channel.name, num = channel.num),
                        channel.streamType?.ifEmpty { null } ?: "live"
                    )
                } else {
                    repo?.deleteFavourite(streamId, Common.getUserID(context))
                }
                Common.fetchUpdatedLiveFavoritesFromDB(context)
            }
            favouriteChanged(channel, position, adding)
        }
    }

    private fun favouriteChanged(channel: LiveStreamsDBModel, position: Int, added: Boolean) {
        notifyItemChanged(position)
        Common.showToast(context, context.getString(if (added) R.string.live_added_to_favourites else R.string.live_removed_from_favourites))
        val fragment = liveFragment ?: return
        fragment.updateFavoriteIconSmallWindow(if (added) "added" else "removed")
        fragment.notifyLeftSideCategoriesAdapter(FAVOURITES_ROW)
        // The favourites category shows the change at once.
        if (!added && fragment.choosedCatFromLeftList == "-1") fragment.loadLiveCategoryData("-1")
    }

    /** Replaces the channels (and clears the filter); [resetSelection] also forgets the focused row. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateDataSet(streams: ArrayList<LiveStreamsDBModel>?, resetSelection: Boolean) {
        val copy = ArrayList(streams.orEmpty())
        synchronized(allChannels) {
            allChannels.clear()
            allChannels.addAll(copy)
        }
        dataSet.clear()
        dataSet.addAll(copy)
        if (resetSelection) tempPosition = -1
        notifyDataSetChanged()
    }

    /** Shows every channel again after a search. */
    @SuppressLint("NotifyDataSetChanged")
    fun loadAllChannels() {
        dataSet.clear()
        dataSet.addAll(allChannels)
        notifyDataSetChanged()
    }

    /** Highlights the playing channel. */
    fun setSelectedChannelStreamID(streamID: String) {
        val old = dataSet.indexOfFirst { it.streamId == selectedChannelStreamID }
        selectedChannelStreamID = streamID
        if (old >= 0) notifyItemChanged(old)
        dataSet.indexOfFirst { it.streamId == streamID }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    /** The row focus was last on (-1: none). */
    fun setTempPosition(position: Int) {
        tempPosition = position
    }

    /** Forgets the focused row and stops a pending EPG update of the panel. */
    fun resetAdapterFocus() {
        tempPosition = -1
        epgHandler.removeCallbacksAndMessages(null)
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString()?.trim()?.lowercase(Locale.ROOT).orEmpty()
            val matches = synchronized(allChannels) {
                allChannels.filter {
                    text.isEmpty() || it.name?.lowercase(Locale.ROOT)?.contains(text) == true || it.num == text
                }
            }
            return FilterResults().apply { values = ArrayList(matches); count = matches.size }
        }

        @Suppress("UNCHECKED_CAST")
        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            dataSet.clear()
            dataSet.addAll(results?.values as? ArrayList<LiveStreamsDBModel> ?: ArrayList())
            notifyDataSetChanged()
            val fragment = liveFragment ?: return
            if (dataSet.isEmpty()) fragment.noChannelFound() else fragment.hideNoChannelFound()
        }
    }

    private companion object {
        const val EPG_DELAY_MS = 300L
        /** The favourites category is the category list's second row. */
        const val FAVOURITES_ROW = 1
    }
}
