/*
 * Fetches a series' seasons and episodes from the OneStream API using a token, and returns them
 * through the caller's response reference.
 */
package com.lanvovo.wesoprotvboxapp.repository

import kotlin.jvm.internal.Ref

suspend fun ImportDataRepository.seriesEpisodeRequestOneStreamAPI(
        response: Ref.ObjectRef<Any?>,
        seriesID: String,
        oneStreamToken: String){

    response.element = authRepo.seasonEpisodeOneStream(seriesID, oneStreamToken)

}
