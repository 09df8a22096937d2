package com.lanvovo.wesoprotvboxapp.sealedclasses

import com.lanvovo.wesoprotvboxapp.model.SeriesDBModelOneStream
import com.lanvovo.wesoprotvboxapp.model.VodStreamDBModelOneStream

/**
 * The last added movies and series the import screen reads after the streams are stored.
 */
sealed class FetchRecentlyAddedMoviesSeriesOnImportScreenModel {
    /** Token-API login: the newest movies and series (empty lists when there are none). */
    data class OnFetchedRecentlyAddedMovieSeriesOneStreamAPI(
        val movies: ArrayList<VodStreamDBModelOneStream>,
        val series: ArrayList<SeriesDBModelOneStream>
    ) : FetchRecentlyAddedMoviesSeriesOnImportScreenModel()
}
