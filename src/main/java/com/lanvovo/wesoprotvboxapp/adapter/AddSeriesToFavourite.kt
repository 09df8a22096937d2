/*
 * Saves a series as a "series" favourite through the adapter's repository, then reloads the cached
 * series favourites.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import com.lanvovo.wesoprotvboxapp.model.FavouriteDBModel
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

fun SeriesPosterAdapter.addSeriesToFavourite(series: SeriesDBModel?, position: Int) {
    val model = FavouriteDBModel()
    model.categoryID = categoryID
    model.streamID = series?.seriesID
    model.name = series?.name
    // num comes from the adapter's list at position, not from series, and is null when that list
    // is null.
    model.num = currentSeriesCategoryList?.seriesList?.get(position)?.num
    model.userID = Common.getUserID(context)
    repo?.addToFavourite(model, "series")
    Common.fetchUpdatedSeriesFavoritesFromDB(context)
}
