package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref

fun loadValidAuthUserDetails(
    autoId: IntRef,
    repository: LoginValidationRepository,
    playlistModel: MultiUserDBModel,
    currentUserDetail: Ref.ObjectRef<MultiUserDBModel?>
) {
    autoId.element = repository.repo.getLoggedInUserAutoID(playlistModel)
    // Uses the autoId.element stored just above; an unknown ID stores an empty model, not null.
    currentUserDetail.element =
        repository.repo.getUserDetails(autoId.element)?:MultiUserDBModel()
}
