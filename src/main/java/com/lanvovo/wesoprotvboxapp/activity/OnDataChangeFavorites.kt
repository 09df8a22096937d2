/*
 * Rebuilds the shared liveFavouritesList from stream IDs, looking up each ID on Dispatchers.IO in
 * input order.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MultiScreenIJKActivity.onDataChangeFavorites(idsList: ArrayList<String?>) {
    AppConst.liveFavouritesList.clear()
    withContext(Dispatchers.IO) {
        if (idsList.isNotEmpty()) {
            for (snapshot in idsList) {
                if (snapshot != null) {
                    val fullModel = Common.repo?.getSingleLiveMovieInfoFromDB(snapshot, "live")!!
                    // Only a record whose streamId matches the ID is added, and a duplicate ID
                    // adds its record twice.
                    if (fullModel.streamId == snapshot) {
                        AppConst.liveFavouritesList.add(fullModel)
                    }
                }
            }
        }
    }
}
