/*
 * Suspends while authRepo checks the playlist's username and password for a OneStream token, then
 * stores the result in the ObjectRef; a null model or field sends empty strings.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import kotlin.jvm.internal.Ref

suspend fun validateAndGetAuthTokenOneStream(
    response: Ref.ObjectRef<Any?>,
    repository: LoginValidationRepository,
    playlistModel: MultiUserDBModel?
) {
    response.element = repository.authRepo.validateAndGetAuthTokenOneStream(
        playlistModel?.username ?: "",
        playlistModel?.password ?: ""
    )
}
