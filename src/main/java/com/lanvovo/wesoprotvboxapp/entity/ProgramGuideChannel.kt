package com.lanvovo.wesoprotvboxapp.entity

/** A channel row of the program guide: its id (the key of its schedules), name and logo. */
interface ProgramGuideChannel {
    val id: String
    val name: CharSequence?
    val imageUrl: String?
}
