/*
 * Passes the playlist's credentials to authRepo.validateLogin and stores the result in the
 * caller's ObjectRef; a null model or field becomes an empty string.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import kotlin.jvm.internal.Ref

suspend fun validateLoginWithModel(
    response: Ref.ObjectRef<Any?>,
    repository: LoginValidationRepository,
    playlistModel: MultiUserDBModel?
) {
    response.element = repository.authRepo.validateLogin(
        playlistModel?.username ?: "",
        playlistModel?.password ?: ""
    )
}
