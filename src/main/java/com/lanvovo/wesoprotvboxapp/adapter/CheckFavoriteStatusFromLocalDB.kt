package com.lanvovo.wesoprotvboxapp.adapter

import com.lanvovo.wesoprotvboxapp.utils.AppConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Check if current series is already favorite from the local map
 */
suspend fun SeriesPosterAdapter.PosterViewHolder.checkFavoriteStatusFromLocalDB(streamID: String) {
    val isFavorite = withContext(Dispatchers.IO) {
        try {
            AppConst.seriesFavoriteMapLocalDB.containsKey(streamID)

        } catch (_: Exception) {
            // Any failure reading the map counts as not favourite.
            false
        }
    }
}
