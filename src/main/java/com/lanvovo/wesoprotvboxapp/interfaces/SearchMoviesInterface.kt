/*
 * Extends BaseInterface with one callback per TMDB lookup result, covering movie info, trailer,
 * images, genre, person and cast. Only the image lookup has a separate failure callback, while the
 * others simply receive a nullable response.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBMoviesCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBCastsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBGenreCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBPersonInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTrailerCallback

interface SearchMoviesInterface : BaseInterface {

    fun getMovieInfo(searchTMDBMoviesCallback: SearchTMDBMoviesCallback?)
    fun getTrailer(tmdbTrailerCallback: TMDBTrailerCallback?)
    fun getMovieImages(tmdbMovieImageCallback: TMDBMovieImageCallback?)
    fun getMovieImagesFailed()
    fun getGenre(tmdbGenreCallback: TMDBGenreCallback?)
    fun getPerson(tmdbPersonInfoCallback: TMDBPersonInfoCallback?)
    fun getCasts(tmdbCastsCallbacks: TMDBCastsCallback?)
    /**
     * Takes the same TMDBCastsCallback type as getCasts, so the implementer can tell the two
     * results apart only by which method is called.
     */
    fun getCastImages(tmdbCastsCallbacks: TMDBCastsCallback?)
}
