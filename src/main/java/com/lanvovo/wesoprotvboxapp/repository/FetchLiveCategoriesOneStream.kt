package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

// Stores the API result in the given reference
internal suspend fun ImportDataRepository.fetchLiveCategoriesOneStream(response: Ref.ObjectRef<Any?>, oneStreamToken : String) {
    // Overwrites any earlier value; if the call throws, element is left unchanged.
    response.element = authRepo.getLiveCategoriesOneStream(oneStreamToken)
}
