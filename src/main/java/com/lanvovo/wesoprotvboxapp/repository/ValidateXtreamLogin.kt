/*
 * Sends the non-null model's username and password to authRepo.validateLogin, with null fields as
 * empty strings, and stores the result in the ObjectRef.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import kotlin.jvm.internal.Ref

suspend fun validateXtreamLogin(
    response: Ref.ObjectRef<Any?>,
    repository: LoginValidationRepository,
    playlistModel: MultiUserDBModel
) {
    response.element = repository.authRepo.validateLogin(
        playlistModel.username ?: "",
        playlistModel.password ?: ""
    )
}
