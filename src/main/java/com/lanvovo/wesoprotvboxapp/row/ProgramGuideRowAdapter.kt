package com.lanvovo.wesoprotvboxapp.row

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.entity.ProgramGuideSchedule
import com.lanvovo.wesoprotvboxapp.tvGuideFiles.ProgramGuideManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The guide's rows: per channel its logo and name, then its programmes side by side, each as
 * wide as it is long. Every row is scrolled so that the listener's timeline start is at the
 * row's left edge, so the rows line up in time.
 */
class ProgramGuideRowAdapter(
    private val manager: ProgramGuideManager<*>,
    private val listener: Listener,
) : RecyclerView.Adapter<ProgramGuideRowAdapter.RowHolder>() {

    interface Listener {
        /** The time (epoch ms) shown at the left edge of every row. */
        fun timelineStartMillis(): Long
        fun onScheduleFocused(schedule: ProgramGuideSchedule<*>, channelIndex: Int)
        fun onScheduleClick(schedule: ProgramGuideSchedule<*>, channelIndex: Int)
        fun onScheduleLongClick(schedule: ProgramGuideSchedule<*>, channelIndex: Int)

        /** Whether this programme cell, just shown, is to take the focus. */
        fun takesFocus(schedule: ProgramGuideSchedule<*>, channelIndex: Int): Boolean
    }

    companion object {
        /** The row of the channel last played from the guide (marked); -1 for none. */
        @JvmStatic
        var selectedChannelIndex = -1

        /** How wide one minute of programme is, in dp. */
        const val MINUTE_WIDTH_DP = 6f
    }

    private val programsPool = RecyclerView.RecycledViewPool()
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val channelContainer: View = view.findViewById(R.id.programguide_channel_container)
        val logo: ImageView = view.findViewById(R.id.programguide_channel_logo)
        val name: TextView = view.findViewById(R.id.programguide_channel_name)
        val programs: RecyclerView = view.findViewById(R.id.programguide_row_programs)
    }

    class ProgramHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.programguide_item_title)
        val time: TextView = view.findViewById(R.id.programguide_item_time)
    }

    override fun getItemCount(): Int = manager.channels.size

    /** The row at [index] has already left the manager's lists: the grid drops it. */
    fun removeProgramAt(index: Int) {
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, itemCount - index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val holder = RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.program_guide_row, parent, false))
        holder.programs.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        holder.programs.setRecycledViewPool(programsPool)
        holder.programs.itemAnimator = null
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val channel = manager.channels[position]
        holder.name.text = channel.name
        holder.channelContainer.isSelected = position == selectedChannelIndex
        (holder.logo.getTag(R.id.programguide_channel_logo) as? Disposable)?.dispose()
        holder.logo.setImageDrawable(null)
        if (!channel.imageUrl.isNullOrEmpty()) {
            holder.logo.setTag(R.id.programguide_channel_logo, holder.logo.context.imageLoader.enqueue(
                ImageRequest.Builder(holder.logo.context).data(channel.imageUrl).target(holder.logo).build()
            ))
        }
        val schedules = manager.channelEntriesMap[channel.id].orEmpty()
        holder.programs.adapter = ProgramsAdapter(schedules, holder)
        scrollToTimeline(holder.programs, schedules)
    }

    /** Puts the programme on at the timeline start at the row's left edge, cut where that time falls in it. */
    private fun scrollToTimeline(programs: RecyclerView, schedules: List<ProgramGuideSchedule<*>>) {
        if (schedules.isEmpty()) return
        val start = listener.timelineStartMillis()
        val index = schedules.indexOfFirst { start < it.endsAtMillis }.let { if (it < 0) schedules.lastIndex else it }
        val offset = -widthOf(programs, start - schedules[index].startsAtMillis)
        (programs.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, offset)
    }

    private fun widthOf(view: View, millis: Long): Int =
        (millis / 60000f * MINUTE_WIDTH_DP * view.resources.displayMetrics.density).toInt()

    private inner class ProgramsAdapter(
        private val schedules: List<ProgramGuideSchedule<*>>,
        private val row: RowHolder,
    ) : RecyclerView.Adapter<ProgramHolder>() {

        override fun getItemCount(): Int = schedules.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramHolder =
            ProgramHolder(LayoutInflater.from(parent.context).inflate(R.layout.program_guide_item, parent, false))

        override fun onBindViewHolder(holder: ProgramHolder, position: Int) {
            val schedule = schedules[position]
            val view = holder.itemView
            view.tag = schedule
            view.layoutParams = view.layoutParams.apply {
                width = widthOf(view, schedule.endsAtMillis - schedule.startsAtMillis).coerceAtLeast(1)
            }
            view.isActivated = schedule.isCurrentProgram(System.currentTimeMillis())
            holder.title.text = schedule.displayTitle
            holder.time.text = view.context.getString(
                R.string.epg_program_starts_at_to,
                timeFormat.format(Date(schedule.startsAtMillis)),
                timeFormat.format(Date(schedule.endsAtMillis))
            )
            if (listener.takesFocus(schedule, row.bindingAdapterPosition)) view.post { view.requestFocus() }
            view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) listener.onScheduleFocused(schedule, row.bindingAdapterPosition)
            }
            view.setOnClickListener { listener.onScheduleClick(schedule, row.bindingAdapterPosition) }
            view.setOnLongClickListener {
                listener.onScheduleLongClick(schedule, row.bindingAdapterPosition)
                true
            }
        }
    }
}
