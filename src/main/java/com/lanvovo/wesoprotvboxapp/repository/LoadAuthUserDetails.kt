package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import j6.y_2
import kotlin.jvm.internal.Ref

fun loadAuthUserDetails(
    autoId: y_2,
    repository: LoginValidationRepository,
    alreadyExistedPlaylist: MultiUserDBModel,
    currentUserDetail: Ref.ObjectRef<MultiUserDBModel?>
) {
    autoId.a = repository.repo.getLoggedInUserAutoID(alreadyExistedPlaylist)
    // Although the ref type allows null, the fallback means null is never stored here.
    currentUserDetail.element = repository.repo.getUserDetails(autoId.a)?: MultiUserDBModel()


}
