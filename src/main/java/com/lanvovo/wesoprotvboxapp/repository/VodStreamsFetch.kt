/*
 * Fetches VOD streams with a username and password, and leaves the result in the shared holder for
 * the caller.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

class VodStreamsFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val username: String,
    private val password: String
) {
    suspend operator fun invoke() {
        // The holder keeps only the latest write, so two invocations that share one holder
        // overwrite each other.
        response.element = repository.authRepo.getVodStreams(username, password)
    }
}
