/*
 * Fills two caller-owned references in order: first the auto ID that repo finds for the playlist,
 * then the details fetched by that ID, or an empty model when none exist.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref

fun loadAuthUserDetails(
    autoId: IntRef,
    repository: LoginValidationRepository,
    alreadyExistedPlaylist: MultiUserDBModel,
    currentUserDetail: Ref.ObjectRef<MultiUserDBModel?>
) {
    autoId.element = repository.repo.getLoggedInUserAutoID(alreadyExistedPlaylist)
    currentUserDetail.element = repository.repo.getUserDetails(autoId.element)?: MultiUserDBModel()


}
