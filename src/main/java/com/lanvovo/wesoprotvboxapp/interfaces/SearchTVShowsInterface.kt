/*
 * Callback contract for series lookups. Five methods each receive one kind of result (search hits,
 * genre and director details, images, trailer, cast), and getSeriesImagesFailed takes no argument
 * for the images case that has none.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBCastsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTVShowsInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTrailerCallback

/** What presenter.SearchTVShowsPresenter reports back to the series page. */
interface SearchTVShowsInterface : BaseInterface {
    fun getTVShowsInfo(searchTMDBTVShowsCallback: SearchTMDBTVShowsCallback)
    /**
     * This parameter is nullable, as are those of the images and trailer methods, so
     * implementations must check for null; search results and casts arrive non-null.
     */
    fun getTVShowsGenreAndDirector(tmdbTVShowsInfoCallback: TMDBTVShowsInfoCallback?)
    fun getSeriesImages(tmdbMovieImageCallback: TMDBMovieImageCallback?)
    fun getSeriesImagesFailed()
    fun getTrailerTVShows(tmdbTrailerCallback: TMDBTrailerCallback?)
    fun getTVShowCasts(tmdbCastsCallback: TMDBCastsCallback)
}
