/*
 * Fetches VOD streams with a single token, and its result replaces whatever the shared holder held
 * before.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

class VodStreamsOneStreamFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val oneStreamToken: String
) {
    suspend operator fun invoke() {
        // Callers should await invoke before reading response.element.
        response.element = repository.authRepo.getVodStreamsOneStreamAPI(oneStreamToken)
    }
}
