/*
 * Fetches series streams with a single token and writes the result into the shared holder.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

class SeriesStreamsOneStreamFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val oneStreamToken: String
) {
    suspend operator fun invoke() {
        // If the repository call throws, the assignment never runs and the holder keeps its
        // earlier value.
        response.element = repository.authRepo.getSeriesStreamsOneStreamAPI(oneStreamToken)
    }
}
