/*
 * Rebuilds AppConst.liveFavouritesList from stream ids. The list is cleared on the caller's
 * dispatcher, then each non-null id is looked up in the live table on the IO dispatcher.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLiveFavouritesFromList(list: java.util.ArrayList<String?>) {
    AppConst.liveFavouritesList.clear()
    withContext(Dispatchers.IO) {
        if (list.isNotEmpty()) {
            for (fav in list) {
                if (fav != null) {
                    val favouritesLiveListDB = Common.liveStreamDBHandler?.getSingleLiveMovieInfoFromDB(fav, "live")
                    // Only records whose streamId equals the requested id are kept.
                    if (favouritesLiveListDB!!.streamId == fav) {
                        AppConst.liveFavouritesList.add(favouritesLiveListDB)
                    }
                }
            }
        }
    }
}
