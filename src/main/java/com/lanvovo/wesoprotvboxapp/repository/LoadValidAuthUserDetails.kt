package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import j6.y_2
import kotlin.jvm.internal.Ref

fun loadValidAuthUserDetails(
    autoId: y_2,
    repository: LoginValidationRepository,
    playlistModel: MultiUserDBModel,
    currentUserDetail: Ref.ObjectRef<MultiUserDBModel?>
) {
    autoId.a = repository.repo.getLoggedInUserAutoID(playlistModel)
    // Uses the autoId.a stored just above; an unknown ID stores an empty model, not null.
    currentUserDetail.element =
        repository.repo.getUserDetails(autoId.a)?:MultiUserDBModel()
}
