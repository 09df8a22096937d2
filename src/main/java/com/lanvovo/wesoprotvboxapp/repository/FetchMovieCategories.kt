package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

// Stores the API result in the given reference
internal suspend fun ImportDataRepository.fetchMovieCategories(response: Ref.ObjectRef<Any?>, username: String, password : String) {
    // The caller reads response.element afterwards; a thrown call leaves it unchanged.
    response.element = authRepo.getVodCategories(username, password)
}
