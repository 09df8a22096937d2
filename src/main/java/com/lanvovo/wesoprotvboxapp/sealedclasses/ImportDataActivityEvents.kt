package com.lanvovo.wesoprotvboxapp.sealedclasses

/**
 * What the import view model asks the import screen to do.
 */
sealed class ImportDataActivityEvents {
    /** The part of the catalogue being imported now. */
    data class ShowProgress(val stepRes: Int, val percent: Int) : ImportDataActivityEvents()

    /** A part that could not be imported; the import goes on with the next one. */
    data class ShowError(val message: String) : ImportDataActivityEvents()

    data object ProceedToDashboard : ImportDataActivityEvents()
}
