package com.lanvovo.wesoprotvboxapp.sealedclasses

/**
 * What the login view model asks the login screen to do.
 */
sealed class LoginActivityEvents {
    data object ShowLoader : LoginActivityEvents()

    data object HideLoader : LoginActivityEvents()

    /** A message held in a string resource. */
    data class ShowError(val messageRes: Int) : LoginActivityEvents()

    /** The account's status from the panel when it is not active (e.g. "Expired"). */
    data class ShowAccountStatus(val status: String) : LoginActivityEvents()

    data object ProceedToImport : LoginActivityEvents()
}
