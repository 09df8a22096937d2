/*
 * Fetches a series' seasons and episodes with the given credentials and passes the result back
 * through the caller's response reference.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

suspend fun ImportDataRepository.seriesEpisodeRequest(
    response: Ref.ObjectRef<Any?>,
    username: String,
    password: String,
    seriesID: String){

    response.element = authRepo.seasonsEpisode(username, password, seriesID)

}
