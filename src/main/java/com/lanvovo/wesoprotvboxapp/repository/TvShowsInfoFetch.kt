/*
 * Looks up TV show information by series name using the TMDB key, and stores the reply in the
 * caller's holder.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.utils.AppConst
import kotlin.jvm.internal.Ref

class TvShowsInfoFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val currentSeriesName: String
) {
    suspend operator fun invoke() {
        // Here the API key comes first and the name second, unlike the image fetches, where the id
        // comes before the key.
        response.element = repository.authRepo.getSeriesTVShowsInfo(
            AppConst.TMDB_API_KEY,
            currentSeriesName
        )
    }
}
