package com.lanvovo.wesoprotvboxapp.sealedclasses

/**
 * Outcome of one category import step (live, movie or series categories) of ImportDataRepository.
 */
sealed class GetCategoriesResponseModel {
    /**
     * message is "successfully saved to DB" when the categories were stored, "failed" when the
     * panel sent none (or no answer), "" on a redirect, else the error text of the request.
     */
    data class getCategoriesResponse(val message: String) : GetCategoriesResponseModel()
}
