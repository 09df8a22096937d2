package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import j6.y_2
import kotlin.jvm.internal.Ref

fun loadOneStreamUserDetails(
    autoId: y_2,
    repository: LoginValidationRepository,
    playlistModel: MultiUserDBModel,
    currentUserDetail: Ref.ObjectRef<MultiUserDBModel>
) {
    autoId.a = repository.repo.getLoggedInUserAutoID(playlistModel)
    // Order matters: this lookup uses the autoId.a set above. No match gives an empty model.
    currentUserDetail.element =
        repository.repo.getUserDetails(autoId.a) ?: MultiUserDBModel()
}
