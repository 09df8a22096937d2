/*
 * Fetches a movie's VOD info with the given credentials and passes the result back through the
 * caller's response reference.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

suspend fun ImportDataRepository.vodInfoRequest(
    response: Ref.ObjectRef<Any?>,
    username: String,
    password: String,
    streamID: Int
){

    response.element = authRepo.vodInfo(username, password, streamID)

}
