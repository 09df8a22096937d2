/*
 * Works on the saved playlists for the playlist screen. Listing goes straight from UserRepository
 * to an event. Choosing one runs the same validation flow as the login screen but reports every
 * failure as a toast. Deleting removes the playlist's data and record before the refreshed list is
 * sent. Every action runs in viewModelScope and speaks only through the events flow.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.layerresponses.PlaylistValidationResult
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository
import com.lanvovo.wesoprotvboxapp.repository.UserRepository
import com.lanvovo.wesoprotvboxapp.sealedclasses.MultiUserActivityEvents
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Lists the saved playlists, logs in with the one chosen (it becomes the current user) and deletes
 * them with their data.
 */
class MultiUserViewModel(
    private val loginSharedPrefs: SharedPreferences,
    private val settingsSharedPrefs: SharedPreferences,
    private val userRepo: UserRepository,
    private val loginValidationRepository: LoginValidationRepository
) : ViewModel() {

    /**
     * Without replay, events sent while the screen is not collecting are dropped.
     */
    private val _events = MutableSharedFlow<MultiUserActivityEvents>(extraBufferCapacity = 16)
    val events: SharedFlow<MultiUserActivityEvents> = _events

    fun loadPlaylists() {
        viewModelScope.launch { _events.emit(MultiUserActivityEvents.ShowPlaylists(userRepo.getAllUsers())) }
    }

    fun choosePlaylist(playlist: MultiUserDBModel) {
        viewModelScope.launch {
            // The loader is hidden before each result that ends the choice; SetUserID,
            // SetCurrentAppType and FetchDNSFromPanel leave it showing.
            _events.emit(MultiUserActivityEvents.ShowLoader(ResourceIds.string.please_wait))
            loginValidationRepository.validatePlaylist(playlist).collect { result ->
                when (result) {
                    is PlaylistValidationResult.OnPlaylistValidationSuccess -> {
                        _events.emit(MultiUserActivityEvents.HideLoader)
                        _events.emit(MultiUserActivityEvents.ProceedToImport)
                    }
                    is PlaylistValidationResult.SetUserID, is PlaylistValidationResult.SetCurrentAppType,
                    PlaylistValidationResult.FetchDNSFromPanel -> Unit
                    is PlaylistValidationResult.OnError -> {
                        _events.emit(MultiUserActivityEvents.HideLoader)
                        _events.emit(MultiUserActivityEvents.ShowToast(result.messageRes))
                    }
                    is PlaylistValidationResult.magFailedToLoginMultiDNS -> {
                        _events.emit(MultiUserActivityEvents.HideLoader)
                        _events.emit(MultiUserActivityEvents.ShowToast(result.errorMessageRes))
                    }
                    is PlaylistValidationResult.ShowPlaylistStatusExpiresStatus -> {
                        _events.emit(MultiUserActivityEvents.HideLoader)
                        // Unlike the login screen, an account status result shows a fixed
                        // not-active toast and drops the status value.
                        _events.emit(MultiUserActivityEvents.ShowToast(ResourceIds.string.account_not_active))
                    }
                }
            }
        }
    }

    fun deletePlaylist(playlist: MultiUserDBModel) {
        viewModelScope.launch {
            // The user's data is removed before the user record itself, both keyed by the playlist
            // id.
            userRepo.deleteDataForUser(playlist.id)
            userRepo.deleteUserAPI(playlist.id)
            // Clearing the key makes later reads fall back to their default, -1 in this code, so a
            // deleted id does not stay current. apply writes asynchronously.
            if (settingsSharedPrefs.getInt(AppConst.SETTINGS_PREF_CURRENT_USER_ID, -1) == playlist.id) {
                settingsSharedPrefs.edit().remove(AppConst.SETTINGS_PREF_CURRENT_USER_ID).apply()
            }
            _events.emit(MultiUserActivityEvents.ShowToast(ResourceIds.string.playlist_deleted))
            // The list is read again after the deletion, so the screen shows only what remains.
            _events.emit(MultiUserActivityEvents.ShowPlaylists(userRepo.getAllUsers()))
        }
    }
}
