package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref

fun loadOneStreamAutoIdAndDetails(
    autoId: IntRef,
    repository: LoginValidationRepository,
    alreadyExistedPlaylist: MultiUserDBModel,
    currentUserDetail: Ref.ObjectRef<MultiUserDBModel>
) {
    autoId.element = repository.repo.getLoggedInUserAutoID(alreadyExistedPlaylist)
    // Reads the autoId.element set just above; a missing user becomes an empty MultiUserDBModel, never
    // null.
    currentUserDetail.element =
        repository.repo.getUserDetails(autoId.element) ?: MultiUserDBModel()
}
