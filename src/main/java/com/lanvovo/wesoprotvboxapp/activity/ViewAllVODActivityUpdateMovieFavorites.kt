/*
 * Rebuilds the shared movie favourites list from a snapshot keyed by stream ID, resolving each ID
 * through the repository, then notifies the movies adapter.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.google.firebase.database.DataSnapshot
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ViewAllVODActivity.updateMovieFavorites(rootSnapshot: DataSnapshot) {
    val listMoviesIDs = ArrayList<String?>()
    val hashMap = HashMap<String?, Long>()
    for (children in rootSnapshot.children) {
        // A child with no value or a non-Long value contributes its key once, in snapshot order.
        if (children?.value == null || children.value !is Long) {
            if (!listMoviesIDs.contains(children!!.key))
                listMoviesIDs.add(children.key)

        } else {
            val key = children.key
            val value = children.value as Long
            hashMap[key] = value

        }
    }
    // Timestamped entries are appended oldest first, then the whole list is reversed
    if (hashMap.isNotEmpty()) {
        for (item in hashMap.toList().sortedBy { (_, value) -> value }
            .toMap()) { listMoviesIDs.add(item.key)
        }
        // Example: untimed keys a, b and timed c=5, d=3 give a, b, d, c, reversed to c, d, b, a;
        // with no timed keys nothing is reversed.
        listMoviesIDs.reverse()
    }
    AppConst.movieFavouritesList.clear()

    // Lookups run on the Default dispatcher; the adapter is notified after control returns to the
    // caller's context.
    withContext(Dispatchers.Default) {
        if (listMoviesIDs.isNotEmpty()) {
            for (item in listMoviesIDs) {
                item?.let {
                    val liveMovie =
                        Common.repo?.getSingleLiveMovieInfoFromDB(it, "movie")
                    if (liveMovie!!.streamId == item) {
                        AppConst.movieFavouritesList.add(liveMovie)
                    }
                }
            }
        }
    }
    if(AppConst.movieFavouritesList.isNotEmpty()) {
        allMoviesAdapter?.notifyDataSetChanged()

    }
    else{
        allMoviesAdapter?.notifyDataSetChanged()

    }

}
