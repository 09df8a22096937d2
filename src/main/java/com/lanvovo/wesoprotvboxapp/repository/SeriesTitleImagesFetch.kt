/*
 * Requests images for one series by its TMDB id, using the app's TMDB key and the language "en",
 * then stores the reply.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.utils.AppConst
import kotlin.jvm.internal.Ref

class SeriesTitleImagesFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val tmdbId: String
) {
    suspend operator fun invoke() {
        // The language argument is fixed at "en", so changing it here changes it for every caller
        // of this fetch.
        response.element = repository.authRepo.getSeriesImages(
            tmdbId,
            AppConst.TMDB_API_KEY,
            "en"
        )
    }
}
