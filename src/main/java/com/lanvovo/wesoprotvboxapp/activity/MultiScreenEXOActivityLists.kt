package com.lanvovo.wesoprotvboxapp.activity

import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/*
 * What MultiScreenEXOActivity's category and channel popups and its EPG and favourites code call
 * beside its own members.
 */

/**
 * The categories popup's lists (loadCategoriesFromDB): [all] every live category with All and
 * Favourites first, [available] those the popup offers, the locked (adult) ones left out.
 */
fun fillCategoryLists(
    activity: MultiScreenEXOActivity,
    all: ArrayList<LiveStreamCategoryIdDBModel>,
    available: ArrayList<LiveStreamCategoryIdDBModel>
) {
    activity.loadCategoriesFromDB(all, available)
    available.removeAll { Common.isAdultContent(it.liveStreamCategoryID) }
}

/** The channels popup's list of [catID] (loadChannelsFromDB), the channels of locked (adult) categories left out. */
fun fillChannelLists(catID: String?, channels: ArrayList<LiveStreamsDBModel>, activity: MultiScreenEXOActivity) {
    activity.loadChannelsFromDB(catID, channels)
    channels.removeAll { Common.isAdultContent(it.categoryId) }
}

/** The Firebase favourites in the order [ids] gives them (most recent first) fill AppConst.liveFavouritesList. */
fun updateLiveFavouritesOrder(ids: ArrayList<String?>) {
    val favourites = ids.filterNotNull().mapNotNull { id ->
        Common.repo?.getSingleLiveMovieInfoFromDB(id, "live")?.takeIf { it.streamId == id }
    }
    synchronized(AppConst.liveFavouritesList) {
        AppConst.liveFavouritesList.clear()
        AppConst.liveFavouritesList.addAll(favourites)
    }
}

/** An EPG time (epoch ms) in [formatter]'s pattern, in the device's time zone. */
fun getTimeByFormat(time: Long, formatter: DateTimeFormatter): String =
    formatter.format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()))

/** The multi-screen lists' smooth scrolling: linear, 150 ms (the categories' and channels' scroll configurations). */
typealias CategoriesSmoothScrollBehavior = CategoriesSmoothScrollConfig
typealias ChannelsSmoothScrollBehavior = ChannelsSmoothScrollConfig

/** Scrolling of the multi-screen categories list: nothing follows from it (the list keeps its own focus). */
class CategoriesScrollListener : RecyclerView.OnScrollListener()

/** Scrolling of the multi-screen channels list: nothing follows from it (the list keeps its own focus). */
class ChannelsScrollListener : RecyclerView.OnScrollListener()
