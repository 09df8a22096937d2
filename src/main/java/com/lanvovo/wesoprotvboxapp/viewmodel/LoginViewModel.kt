/*
 * Checks the form synchronously, then builds a playlist and collects the repository's validation
 * flow in a coroutine, mapping each result to events for the login screen. The loader is shown
 * once before collection. It is hidden before each result that ends in navigation, a status or an
 * error. Intermediate results produce no events.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface
import com.lanvovo.wesoprotvboxapp.layerresponses.PlaylistValidationResult
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository
import com.lanvovo.wesoprotvboxapp.sealedclasses.LoginActivityEvents
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Checks the login form, validates the playlist through LoginValidationRepository and turns its
 * results into screen events.
 */
class LoginViewModel(
    private val loginSharedPrefs: SharedPreferences,
    private val settingsSharedPrefs: SharedPreferences,
    private val authRepo: AuthRepositoryInterface,
    private val loginValidationRepository: LoginValidationRepository
) : ViewModel() {

    /**
     * Without replay, an event emitted while nothing collects is lost; the 16 extra slots let
     * tryEmit succeed from the non-suspending login call.
     */
    private val _events = MutableSharedFlow<LoginActivityEvents>(extraBufferCapacity = 16)
    val events: SharedFlow<LoginActivityEvents> = _events

    fun login(loginType: String, playlistName: String, serverUrl: String, username: String, password: String) {
        // A blank server URL is allowed: the repository then takes the DNS list of the SBP panel.
        val missing = when {
            // Username is checked first, so with both fields blank only the username message is
            // shown.
            username.isBlank() -> ResourceIds.string.please_enter_username
            password.isBlank() -> ResourceIds.string.please_enter_password
            else -> null
        }
        if (missing != null) {
            // tryEmit is used because login does not suspend; it returns false only when the
            // buffer is already full.
            _events.tryEmit(LoginActivityEvents.ShowError(missing))
            return
        }
        // An empty playlist name falls back to the trimmed username, while the password is kept
        // exactly as typed, spaces included.
        val playlist = MultiUserDBModel(
            name = playlistName.ifBlank { username.trim() },
            username = username.trim(),
            password = password,
            serverUrl = serverUrl.trim(),
            type = loginType
        )
        viewModelScope.launch {
            _events.emit(LoginActivityEvents.ShowLoader)
            // Each result is handled as it arrives; collection ends when the repository's flow
            // completes.
            loginValidationRepository.validatePlaylist(playlist).collect { result ->
                when (result) {
                    is PlaylistValidationResult.OnPlaylistValidationSuccess -> {
                        _events.emit(LoginActivityEvents.HideLoader)
                        _events.emit(LoginActivityEvents.ProceedToImport)
                    }
                    is PlaylistValidationResult.ShowPlaylistStatusExpiresStatus -> {
                        _events.emit(LoginActivityEvents.HideLoader)
                        _events.emit(LoginActivityEvents.ShowAccountStatus(result.status))
                    }
                    is PlaylistValidationResult.OnError -> {
                        _events.emit(LoginActivityEvents.HideLoader)
                        _events.emit(LoginActivityEvents.ShowError(result.messageRes))
                    }
                    is PlaylistValidationResult.magFailedToLoginMultiDNS -> {
                        _events.emit(LoginActivityEvents.HideLoader)
                        _events.emit(LoginActivityEvents.ShowError(result.errorMessageRes))
                    }
                    is PlaylistValidationResult.SetUserID, is PlaylistValidationResult.SetCurrentAppType,
                    PlaylistValidationResult.FetchDNSFromPanel -> Unit
                }
            }
        }
    }
}
