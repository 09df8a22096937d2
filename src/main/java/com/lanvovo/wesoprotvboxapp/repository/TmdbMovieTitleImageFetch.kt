/*
 * Fetches images for a movie the same way the series fetch does, with the same TMDB key and fixed
 * "en", and puts the result in the holder.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.utils.AppConst
import kotlin.jvm.internal.Ref

class TmdbMovieTitleImageFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val tmdbId: String
) {
    suspend operator fun invoke() {
        // tmdbId is passed through without any check, so an empty or wrong id goes straight into
        // the request.
        response.element = repository.authRepo.getMovieImages(
            tmdbId,
            AppConst.TMDB_API_KEY,
            "en"
        )
    }
}
