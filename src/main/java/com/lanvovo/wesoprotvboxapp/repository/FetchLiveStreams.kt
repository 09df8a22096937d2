package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

// Stores the API result in the given reference
internal suspend fun ImportDataRepository.fetchLiveStreams(response: Ref.ObjectRef<Any?>, username: String, password : String) {
    // The caller reads response.element afterwards; a thrown call leaves it unchanged.
    response.element = authRepo.getLiveStreams(username, password)
}
