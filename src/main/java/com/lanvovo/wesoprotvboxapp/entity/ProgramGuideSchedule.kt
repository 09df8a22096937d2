package com.lanvovo.wesoprotvboxapp.entity

import org.threeten.bp.Instant

/**
 * One cell of a guide row: a programme (or a gap without one) from startsAtMillis to
 * endsAtMillis, the title shown in the cell, whether it reacts to a click, the index of its
 * channel row and the day ("yyyy-MM-dd") it was listed under.
 */
class ProgramGuideSchedule<T>(
    val id: Long,
    val startsAtMillis: Long,
    val endsAtMillis: Long,
    val isClickable: Boolean,
    val displayTitle: String?,
    val program: T?,
    val channelIndex: Int,
    val date: String,
) {
    /** Whether the programme is on at [nowMillis]. */
    fun isCurrentProgram(nowMillis: Long): Boolean = nowMillis in startsAtMillis until endsAtMillis

    companion object {
        fun <T> createScheduleWithProgram(
            id: Long,
            startsAt: Instant,
            endsAt: Instant,
            isClickable: Boolean,
            displayTitle: String?,
            program: T,
            channelIndex: Int,
            date: String,
        ): ProgramGuideSchedule<T> = ProgramGuideSchedule(
            id, startsAt.toEpochMilli(), endsAt.toEpochMilli(), isClickable, displayTitle, program, channelIndex, date
        )
    }
}
