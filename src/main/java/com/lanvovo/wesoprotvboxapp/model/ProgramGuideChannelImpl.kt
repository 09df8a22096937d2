package com.lanvovo.wesoprotvboxapp.model

import com.lanvovo.wesoprotvboxapp.entity.ProgramGuideChannel

/**
 * A guide row's channel: its stream id (the row's id), name, logo, position in the loaded
 * channels and archive flag ("1" when catch-up is offered).
 */
class ProgramGuideChannelImpl(
    override val id: String,
    override val name: CharSequence?,
    override val imageUrl: String?,
    val channelIndex: Int,
    val tvArchive: String?,
) : ProgramGuideChannel
