package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref

fun loadOneStreamUserDetails(
    autoId: IntRef,
    repository: LoginValidationRepository,
    playlistModel: MultiUserDBModel,
    currentUserDetail: Ref.ObjectRef<MultiUserDBModel>
) {
    autoId.element = repository.repo.getLoggedInUserAutoID(playlistModel)
    // Order matters: this lookup uses the autoId.element set above. No match gives an empty model.
    currentUserDetail.element =
        repository.repo.getUserDetails(autoId.element) ?: MultiUserDBModel()
}
