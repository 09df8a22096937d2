package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import j6.y_2
import kotlin.jvm.internal.Ref

fun loadOneStreamAutoIdAndDetails(
    autoId: y_2,
    repository: LoginValidationRepository,
    alreadyExistedPlaylist: MultiUserDBModel,
    currentUserDetail: Ref.ObjectRef<MultiUserDBModel>
) {
    autoId.a = repository.repo.getLoggedInUserAutoID(alreadyExistedPlaylist)
    // Reads the autoId.a set just above; a missing user becomes an empty MultiUserDBModel, never
    // null.
    currentUserDetail.element =
        repository.repo.getUserDetails(autoId.a) ?: MultiUserDBModel()
}
