/*
 * Writes repo.checkRegistration's result for the playlist into the caller's BooleanRef; the result
 * travels through that reference, not a return value.
 */
package com.lanvovo.wesoprotvboxapp.repository

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import kotlin.jvm.internal.Ref

fun checkPlaylistRegistration(
    alreadyExists: Ref.BooleanRef,
    repository: LoginValidationRepository,
    playlist: MultiUserDBModel
) {
    alreadyExists.element =
        repository.repo.checkRegistration(playlist)
}
