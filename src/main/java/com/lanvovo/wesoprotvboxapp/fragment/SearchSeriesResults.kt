/*
 * Looks up series records matching the name and copies each non-null one into a
 * SearchMoviesSeriesModelClass tagged as series. Each item is appended to the fragment's series
 * results, so earlier entries remain. An exception silently stops the loop and keeps what was
 * already added.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.lanvovo.wesoprotvboxapp.model.SearchMoviesSeriesModelClass
import com.lanvovo.wesoprotvboxapp.utils.Common

//Search Series
fun fillSeriesSearchResults(frag: MasterSearchFragment, name: String) {
    try {
        var series = Common.repo?.getSearchRecordsSeries(name)

        if (series == null) {
            // Handle the case where series is null (no value was found in the database)
            series = ArrayList()
        }

        var s = 0
        val u = series.size
        while (s < u) {
            if (series[s] != null) {
                    val item =
                        SearchMoviesSeriesModelClass()
                    // A missing num defaults to 0, and otherwise it is parsed with
                    // Common.parseIntZero.
                    item.num = series[s].num?.let { Common.parseIntZero(it) } ?: 0
                    item.name = series[s].name
                    // The series id goes into streamID, the same field movie items use for their
                    // stream id.
                    item.streamID = series[s].seriesID
                    item.refCatID = series[s].refCatId
                    item.cover = series[s].cover
                    item.description = series[s].plot
                    item.cast = series[s].cast
                    item.director = series[s].director
                    item.genre = series[s].genre
                    item.releaseDate = series[s].releaseDate
                    item.lastModified = series[s].last_modified
                    item.rating = series[s].rating
                    item.categoryID = series[s].categoryId
                    item.youtubeTrailer = series[s].youTubeTrailer
                    item.backdropPath = series[s].backdrop
                    item.tmdbID = series[s].tmdbID
                    // The type is fixed here rather than read from the record, so every item in
                    // this list is marked series.
                    item.type = "series"
                    frag.seriesSearchResults.add(item)

            }
            s++
        }
    } catch (e: Exception) {
    }

}
