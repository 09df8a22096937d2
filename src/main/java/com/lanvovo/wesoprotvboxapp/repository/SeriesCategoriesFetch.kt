/*
 * Fetches series categories for a username and password, and hands the result back through a
 * shared holder.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

class SeriesCategoriesFetch(
    private val response: Ref.ObjectRef<Any?>,
    private val repository: ImportDataRepository,
    private val username: String,
    private val password: String
) {
    suspend operator fun invoke() {
        // This replaces whatever the holder held before, so read it only after invoke returns.
        response.element = repository.authRepo.getSeriesCategories(username, password)
    }
}
