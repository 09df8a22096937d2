/*
 * Resolves each series ID through the repository and adds the returned series to the shared series
 * favourites list.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

internal suspend fun ViewAllVODActivity.addSeriesFavorites(list: ArrayList<String>) {
    if (list.isNotEmpty()) {
        for (item in list) {
            if(item == null)
                continue
            val seriesStream = Common.repo?.getSeriesStreamsWithSeriesId(item)!!
            // Only a record whose seriesID equals the requested ID is added.
            if (item == seriesStream.seriesID.toString()) {
                AppConst.seriesFavouritesList.add(seriesStream)
            }
        }
    }
}
