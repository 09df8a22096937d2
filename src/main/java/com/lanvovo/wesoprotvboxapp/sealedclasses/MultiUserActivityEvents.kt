/*
 * Each event is one step for the screen to take; loader and toast texts come as string resource
 * ids, while playlists arrive as saved database models.
 */
package com.lanvovo.wesoprotvboxapp.sealedclasses

import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel

/**
 * What the saved-playlists view model asks its screen to do.
 */
sealed class MultiUserActivityEvents {
    data class ShowPlaylists(val playlists: ArrayList<MultiUserDBModel>) : MultiUserActivityEvents()

    data class ShowLoader(val messageRes: Int) : MultiUserActivityEvents()

    data object HideLoader : MultiUserActivityEvents()

    data class ShowToast(val messageRes: Int) : MultiUserActivityEvents()

    data object ProceedToImport : MultiUserActivityEvents()
}
