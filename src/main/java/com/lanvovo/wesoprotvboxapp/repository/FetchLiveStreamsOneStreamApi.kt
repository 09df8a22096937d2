package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

// Stores the API result in the given reference
internal suspend fun ImportDataRepository.fetchLiveStreamsOneStreamApi(response: Ref.ObjectRef<Any?>, oneStreamToken : String) {
    // Overwrites any earlier value; if the call throws, element keeps its previous value.
    response.element = authRepo.getLiveStreamsOneStreamAPI(oneStreamToken)
}
