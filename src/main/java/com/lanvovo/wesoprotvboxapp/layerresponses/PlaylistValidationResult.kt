/*
 * Lists every outcome a playlist validation step can report as one sealed class, so a `when` over
 * it can cover all branches without an else. Most outcomes carry a single value; one carries none.
 */
package com.lanvovo.wesoprotvboxapp.layerresponses

import com.lanvovo.wesoprotvboxapp.model.PlaylistValidationSuccessParams

sealed class PlaylistValidationResult {

    data object FetchDNSFromPanel : PlaylistValidationResult()

    data class SetUserID(val userID: Int) : PlaylistValidationResult()

    data class SetCurrentAppType(val appType: String) : PlaylistValidationResult()

    data class ShowPlaylistStatusExpiresStatus(val status: String) : PlaylistValidationResult()

    data class OnPlaylistValidationSuccess(
        val playlistValidationSuccessParams: PlaylistValidationSuccessParams
    ) : PlaylistValidationResult()

    /**
     * Combines a list of URLs with an Int message value in a single outcome.
     */
    data class magFailedToLoginMultiDNS(
        val urlList: ArrayList<String>,
        val errorMessageRes: Int
    ) : PlaylistValidationResult()

    data class OnError(val messageRes: Int) : PlaylistValidationResult()
}
