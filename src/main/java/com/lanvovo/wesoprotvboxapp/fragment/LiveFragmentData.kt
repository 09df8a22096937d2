package com.lanvovo.wesoprotvboxapp.fragment

import android.view.animation.LinearInterpolator
import com.google.firebase.database.DataSnapshot
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.ChannelsSmoothScrollConfig
import com.lanvovo.wesoprotvboxapp.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The Live tab's reads of the local database (its categories with the pseudo-categories, the
 * channels of the chosen category, the EPG), the handling of its Firebase favourites and history,
 * and the small helpers LiveFragment names.
 */

/** The category id the Live tab shows ("0" all, "-1" favourites, "-6" recently watched, "-2" uncategorized, or the panel's). */
internal fun LiveFragment.getSelectedCategoryID(): String = selectedCategoryID

/** The property form of [SmartersLivePlayerHelper.getCurrentWindowIndex]. */
internal val SmartersLivePlayerHelper.currentWindowIndex: Int
    get() = getCurrentWindowIndex()

/** The Java-style setter form of [VideoInfo.liveRecentlyWatchedStreamID_URL]. */
internal fun VideoInfo.setLiveRecentlyWatchedStreamID_URL(streamIdOrUrl: String?) {
    liveRecentlyWatchedStreamID_URL = streamIdOrUrl
}

/** The property form of [SmartersLivePlayerHelper.getCurrentlyPlayingChannelStreamIDTriggered]. */
internal val SmartersLivePlayerHelper.currentlyPlayingChannelStreamIDTriggered: Boolean
    get() = getCurrentlyPlayingChannelStreamIDTriggered()

/** The setter forms of the category adapter's selected row and of AppConst.shouldReleaseLiveFragmentPlayer. */
internal fun PlayerLiveAllDataLeftSideCategoriesAdapter.setCurrentlySelectedPosition(position: Int) {
    currentlySelectedPosition = position
}

internal fun AppConst.setShouldReleaseLiveFragmentPlayer(release: Boolean) {
    shouldReleaseLiveFragmentPlayer = release
}

/** Scrolling of the Live tab's category list: linear, 150 ms a step. */
internal typealias CategorySmoothScrollBehavior = CategorySmoothScrollConfig

/** Scrolling of the Live tab's channel list: linear, 150 ms a step. */
internal fun ChannelsSmoothScrollBehavior() = ChannelsSmoothScrollConfig(LinearInterpolator())

/**
 * Fills the Live tab's category lists (run off the main thread): "All", "Favourites" and
 * "Recently watched" first (the category adapter expects favourites at row 1 and recent at row 2),
 * then the panel's categories in the panel's order with their channel counts, then
 * "Uncategorized" when some channels have no stored category. [liveCategoriesFromDB] is not used.
 */
internal fun LiveFragment.loadLiveCategoriesFromDB(@Suppress("UNUSED_PARAMETER") liveCategoriesFromDB: LiveStreamCategoryIdDBModel?) {
    val repo = Common.repo ?: return
    val context = context ?: return
    fun pseudo(id: String, name: Int, count: Int) = LiveStreamCategoryIdDBModel().apply {
        liveStreamCategoryID = id
        liveStreamCategoryName = context.getString(name)
        liveStreamCounter = count
    }
    val categories = ArrayList<LiveStreamCategoryIdDBModel>()
    categories.add(pseudo("0", R.string.live_all, repo.getStreamsCount("live")))
    Common.fetchUpdatedLiveFavoritesFromDB(context)
    val favourites = if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
        AppConst.liveFavouritesList.size else AppConst.liveFavoriteMapLocalDB.size
    categories.add(pseudo("-1", R.string.live_favourites, favourites))
    categories.add(pseudo("-6", R.string.live_recently_watched, repo.liveRecentlyWatchedCount()))
    categories.addAll(repo.getAllLiveCategories())
    countUncat = repo.getUncatCount("-2", "live", currentAPPType, false)
    if (countUncat > 0) categories.add(pseudo("-2", R.string.live_uncategorized, countUncat))
    allLiveCategories.clear()
    allLiveCategories.addAll(categories)
    liveListDetailAvailableCategories.clear()
    liveListDetailAvailableCategories.addAll(categories)
    Common.liveCategoriesList = ArrayList(categories)
}

/** Reads the channels of the chosen category (run off the main thread) into liveListDetailAvailableChannels. */
internal fun LiveFragment.loadSelectedCategoryChannels1() {
    val channels = when (choosedCatFromLeftList) {
        "-1" -> getAllLiveFavoriteStreams()
        "-6" -> getAllLiveRecentlyWatchedStreams()
        else -> getAllLiveStreamsWithCategoryID()
    }
    liveListDetailAvailableChannels = channels
}

/** The EPG of [epgChannelId] as the Live tab's EPG panel reads it (see showEPGAsync). */
internal fun LiveFragment.fetchEPGData(epgChannelId: String?): HashMap<String, ArrayList<String?>> =
    HashMap(showEPGAsync(epgChannelId).mapValues { ArrayList<String?>(it.value) })

/** Refreshes the EPG panel and the player's now/next for the playing channel (called off the main thread). */
internal suspend fun loadLatestEpgFromDb(fragment: LiveFragment) {
    val streamID = fragment.currrentlyPlayingChannelStreamID
    if (streamID.isNullOrEmpty()) return
    val epgChannelId = Common.repo?.getSingleLiveMovieInfoFromDB(streamID, "live")?.epgChannelId
    withContext(Dispatchers.Main) { fragment.fetchEPGFromDB(epgChannelId) }
}

/**
 * The Live tab's Firebase listeners (cloud storage mode): the favourites node <root>/Fav/Live and the
 * history node <root>/Recent/Live hold <streamId> = epoch seconds. Each snapshot becomes the list of
 * those channels (favourites in the order added, history most recent first) in AppConst, and the
 * tab's category counts, channel list and favourite heart follow.
 */
internal object FirebaseListeners {

    suspend fun liveFavoriteDataChange(snapshot: DataSnapshot, fragment: LiveFragment) {
        val channels = channelsOf(snapshot, newestFirst = false)
        synchronized(AppConst.liveFavouritesList) {
            AppConst.liveFavouritesList.clear()
            AppConst.liveFavouritesList.addAll(channels)
        }
        fragment.leftSideCategoriesAdapter?.addFavoritesInAdapter(channels)
        if (fragment.getSelectedCategoryID() == "-1") fragment.loadLiveCategoryData("-1")
        else fragment.liveChannelsAdapter?.notifyDataSetChanged()
        fragment.updateFavoriteStatusInTopRightCorner(AppConst.liveFavouritesList)
    }

    suspend fun liveRecentDataChange(snapshot: DataSnapshot, fragment: LiveFragment) {
        val channels = channelsOf(snapshot, newestFirst = true)
        synchronized(AppConst.liveRecentList) {
            AppConst.liveRecentList.clear()
            AppConst.liveRecentList.addAll(channels)
        }
        fragment.leftSideCategoriesAdapter?.addRecentInAdapter(channels)
        if (fragment.getSelectedCategoryID() == "-6") fragment.loadLiveCategoryData("-6")
    }

    /** The snapshot's channels that the catalogue still has, by their epoch-second values. */
    private suspend fun channelsOf(snapshot: DataSnapshot, newestFirst: Boolean): ArrayList<LiveStreamsDBModel> =
        withContext(Dispatchers.IO) {
            val entries = snapshot.children.mapNotNull { child ->
                val key = child.key ?: return@mapNotNull null
                key to ((child.value as? Number)?.toLong() ?: 0L)
            }.sortedBy { it.second }.let { if (newestFirst) it.reversed() else it }
            ArrayList(entries.mapNotNull { (streamId, _) ->
                Common.repo?.getSingleLiveMovieInfoFromDB(streamId, "live")?.takeIf { it.streamId == streamId }
            })
        }
}

