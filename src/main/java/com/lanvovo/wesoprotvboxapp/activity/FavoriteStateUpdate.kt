/*
 * Runs the activity's favorite call on the IO dispatcher and waits for its string reply. Back on
 * the caller's context, it then sets the heart icon, the label and isCurrentStreamFavorite
 * together from that reply, and tells the related series adapter about this series.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.RelatedSeriesAdapter
import com.lanvovo.wesoprotvboxapp.databinding.ActivitySeriesInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the favorite icon and label from the result of the background call
 * and notifies the related series adapter.
 */
suspend fun updateFavoriteState(activity: SeriesInfoActivity) {
    var serverResponse = ""
    // withContext suspends until the IO block returns, so the checks below always see the assigned
    // reply.
    withContext(Dispatchers.IO) {
        serverResponse = activity.manageFavorite("fromWebWithThread")
    }
    if (serverResponse == "added") {
        activity.binding?.ivAddToFav?.setImageResource(R.drawable.add_to_fav_heart)
        activity.isCurrentStreamFavorite = true
        activity.binding?.tvAddToFav?.text =activity.getString(R.string.remove_fav)
    } else {
        activity.binding?.ivAddToFav?.setImageResource(R.drawable.icon_add_to_fav)
        activity.isCurrentStreamFavorite = false
        activity.binding?.tvAddToFav?.text =activity.getString(R.string.add_fav)
    }
    // Runs after either branch, so the adapter is notified whatever the reply.
    activity.adapterRelatedSeries?.notifySingleStreamID(activity.seriesID.toString())
}
