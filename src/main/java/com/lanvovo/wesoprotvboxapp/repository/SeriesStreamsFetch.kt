/*
 * Fetches series streams with the given credentials and stores the answer in the caller's holder.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

class SeriesStreamsFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val username: String,
    private val password: String
) {
    suspend operator fun invoke() {
        // Because invoke suspends, the holder is filled only when this call resumes.
        response.element = repository.authRepo.getSeriesStreams(username, password)
    }
}
