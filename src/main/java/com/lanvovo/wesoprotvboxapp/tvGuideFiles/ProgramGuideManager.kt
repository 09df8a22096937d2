package com.lanvovo.wesoprotvboxapp.tvGuideFiles

import com.lanvovo.wesoprotvboxapp.entity.ProgramGuideChannel
import com.lanvovo.wesoprotvboxapp.entity.ProgramGuideSchedule
import org.threeten.bp.LocalDate

/**
 * What the guide shows: its channels in row order and each channel's programmes (by channel id)
 * for one day.
 */
class ProgramGuideManager<T> {
    val channels: MutableList<ProgramGuideChannel> = ArrayList()
    val channelEntriesMap: MutableMap<String, List<ProgramGuideSchedule<T>>> = HashMap()

    /** The day the programmes are of; null while nothing is shown. */
    var date: LocalDate? = null

    fun getChannel(index: Int): ProgramGuideChannel? = channels.getOrNull(index)

    /** The channel's programme on now, or null. */
    fun getCurrentProgram(channelId: String?): ProgramGuideSchedule<T>? {
        val now = System.currentTimeMillis()
        return channelEntriesMap[channelId]?.firstOrNull { it.isCurrentProgram(now) }
    }

    fun clear() {
        channels.clear()
        channelEntriesMap.clear()
        date = null
    }
}
