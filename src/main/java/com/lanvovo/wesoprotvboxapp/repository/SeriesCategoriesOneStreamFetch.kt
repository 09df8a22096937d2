/*
 * Fetches series categories like the credential version, but authenticates with a single token
 * instead of a username and password.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

class SeriesCategoriesOneStreamFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val oneStreamToken: String
) {
    suspend operator fun invoke() {
        // The result goes into response.element and overwrites any value the caller stored there
        // earlier.
        response.element = repository.authRepo.getSeriesCategoriesOneStreamAPI(oneStreamToken)
    }
}
