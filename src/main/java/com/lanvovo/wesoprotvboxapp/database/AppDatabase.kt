package com.lanvovo.wesoprotvboxapp.database

import android.content.Context
import com.lanvovo.wesoprotvboxapp.repository.addLiveRecentlyWatched
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The watch positions of played movies, by "<streamID>.<extension>" key, read from the local
 * database's watch history.
 */
class AppDatabase private constructor() {

    fun LocalVODDao(): VODDao = VODDao()

    fun recentEntryDao(): RecentEntryDao = RecentEntryDao()

    class VODDao {
        /** The saved positions (ms) of the movie of [key]; empty when it was not played. */
        fun getMoviesByStreamID(key: String): List<String> {
            val streamId = key.substringBeforeLast('.')
            val userId = Common.liveStreamDBHandler?.currentUserId() ?: return emptyList()
            return Common.repo?.getStreamStatusInRecentWatch(streamId, userId).orEmpty()
                .map { it.movieElapsedTime.toString() }
        }
    }

    /** The recently watched list of the live players (kept in the live-recent table). */
    class RecentEntryDao {
        /** Stores the entry's live channel (its stream id in [RecentEntryRoom.url]) as the most recent one. */
        fun addEntry(entry: RecentEntryRoom) {
            if (entry.type == AppConst.CHILD_PATH_LIVE) Common.repo?.addLiveRecentlyWatched(entry.url)
        }
    }

    companion object {
        private val instance = AppDatabase()

        @JvmStatic
        fun getAppDatabase(context: Context): AppDatabase = instance
    }
}
