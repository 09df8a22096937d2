package com.lanvovo.wesoprotvboxapp.database

/** One watched stream of the live players' history: when (ms), which stream (its id or URL) and its kind (AppConst.CHILD_PATH_LIVE). */
data class RecentEntryRoom(val time: Long, val url: String?, val type: String)
