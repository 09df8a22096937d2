package com.lanvovo.wesoprotvboxapp.model

/**
 * A favourite as the top-picks row stores it: the movie's stream id or the series id, its
 * category, AppConst.CATEGORY_MOVIE or CATEGORY_SERIES, the "server_user" owner and the time it
 * was added (seconds).
 */
data class FavouritesLocalDBModel(
    var id: String,
    var streamId: String,
    var seriesID: String,
    var categoryID: String?,
    var categoryType: String,
    var serverUserMap: String,
    var favoriteAddedTime: Long,
)
