package com.lanvovo.wesoprotvboxapp.sealedclasses

/**
 * Outcome of one stream import step (live channels, movies or series) of ImportDataRepository.
 */
sealed class GetStreamsResponseModel {
    /**
     * message is "successfully saved to DB" when successfullySaved, else "failed", "" on a
     * redirect or the error text of the request. The empty* flags tell which parts of this
     * import have found nothing so far.
     */
    data class onStreamsResponseSavedToDB(
        val message: String,
        val successfullySaved: Boolean,
        val emptyLive: Boolean,
        val emptyMovies: Boolean,
        val emptySeries: Boolean
    ) : GetStreamsResponseModel()
}
