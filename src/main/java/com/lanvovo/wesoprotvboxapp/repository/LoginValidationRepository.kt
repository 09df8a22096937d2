/*
 * Runs the login check as a cold flow on the IO dispatcher and emits progress and outcome values
 * for a collector to show. With a server URL there is one login; without one, a DNS fetch comes
 * first and then logins to each address. login and dnsFromPanel repeat their request while the
 * answer is a redirect, up to MAX_REDIRECTS times. onLoginResponse judges the answer, writes both
 * preference stores and registers or looks up the playlist. The helper calls fill the Ref holders
 * passed to them instead of returning values.
 */
package com.lanvovo.wesoprotvboxapp.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.GetAppDNSCallback
import com.lanvovo.wesoprotvboxapp.callback.LoginCallback
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface
import com.lanvovo.wesoprotvboxapp.layerresponses.PlaylistValidationResult
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel
import com.lanvovo.wesoprotvboxapp.model.PlaylistValidationSuccessParams
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref

/**
 * Validates a playlist against its IPTV panel and saves it as the logged-in user. A playlist
 * without a server URL takes its server from the DNS list of the SBP panel and tries each address
 * in turn. Panel redirects are followed: AuthRepositoryInterfaceImpl stores the new address and
 * the login is sent again. The validated playlist becomes the current user.
 */
class LoginValidationRepository(
    val repo: MyCustomRepositoryClass,
    val authRepo: AuthRepositoryInterface,
    private val context: Context,
    private val loginSharedPrefs: SharedPreferences,
    private val settingsSharedPrefs: SharedPreferences
) {

    fun validatePlaylist(playlistModel: MultiUserDBModel): Flow<PlaylistValidationResult> = flow {
        // A blank URL such as "  " counts as missing and takes the DNS path.
        if (!playlistModel.serverUrl.isNullOrBlank()) {
            // firstTry picks validateXtreamLogin; the DNS loop passes false and so uses
            // validateLoginWithModel.
            val response = login(playlistModel, firstTry = true)
            onLoginResponse(response, playlistModel)
            return@flow
        }
        // Emitted before the panel request, so collectors see it while that request runs.
        emit(PlaylistValidationResult.FetchDNSFromPanel)
        val urls = dnsFromPanel()
        // Empty both when the panel call failed and when it listed no usable address.
        if (urls.isEmpty()) {
            emit(PlaylistValidationResult.OnError(ResourceIds.string.please_enter_server_url))
            return@flow
        }
        // Addresses are tried in panel order; the first with auth == 1 wins and later ones are
        // never sent. An inactive account still wins here and gets its status from
        // onLoginResponse.
        for (url in urls) {
            val candidate = playlistModel.copy(serverUrl = url)
            val response = login(candidate, firstTry = false)
            if (response is APIResult.Success && response.data.userInfo?.auth == 1) {
                onLoginResponse(response, candidate)
                return@flow
            }
        }
        // Reached only when no address authenticated; the whole list goes out with the error.
        emit(PlaylistValidationResult.magFailedToLoginMultiDNS(urls, ResourceIds.string.invalid_details))
    }.flowOn(Dispatchers.IO)

    /** Sends the login to the playlist's server, again after each redirect. */
    private suspend fun login(playlistModel: MultiUserDBModel, firstTry: Boolean): APIResult<LoginCallback>? {
        // Resets the stored address to this candidate, so a redirect written during the loop is
        // the only thing that can change what onLoginResponse reads back.
        loginSharedPrefs.edit().putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, playlistModel.serverUrl).apply()
        val response = Ref.ObjectRef<Any?>()
        var redirects = 0
        do {
            if (firstTry) validateXtreamLogin(response, this, playlistModel)
            else validateLoginWithModel(response, this, playlistModel)
        } while (response.element is APIResult.Redirect && ++redirects <= MAX_REDIRECTS)
        // The holder is typed Any?, so the cast is unchecked; a final Redirect is not Success and
        // ends as could_not_connect.
        @Suppress("UNCHECKED_CAST")
        return response.element as APIResult<LoginCallback>?
    }

    private suspend fun dnsFromPanel(): ArrayList<String> {
        val response = Ref.ObjectRef<Any?>()
        // The request body is {"package_name": <this app's package>}.
        val body = JsonObject().apply { addProperty("package_name", context.packageName) }
        var redirects = 0
        do {
            fetchDnsFromSbpPanel(response, this, body)
        } while (response.element is APIResult.Redirect && ++redirects <= MAX_REDIRECTS)
        val result = response.element
        // A failure, null or final redirect gives an empty list.
        if (result !is APIResult.Success<*>) return arrayListOf()
        val dns = result.data as GetAppDNSCallback
        // Drops null and blank entries: URLs "a", " " and null yield ["a"].
        return ArrayList(dns.data.orEmpty().mapNotNull { it.url?.takeIf { url -> url.isNotBlank() } })
    }

    private suspend fun FlowCollector<PlaylistValidationResult>.onLoginResponse(
        response: APIResult<LoginCallback>?,
        playlistModel: MultiUserDBModel
    ) {
        if (response !is APIResult.Success) {
            emit(PlaylistValidationResult.OnError(ResourceIds.string.could_not_connect))
            return
        }
        val userInfo = response.data.userInfo
        // A null userInfo or auth counts as not 1.
        if (userInfo?.auth != 1) {
            emit(PlaylistValidationResult.OnError(ResourceIds.string.invalid_details))
            return
        }
        // A null status becomes "", which is not "Active", so ShowPlaylistStatusExpiresStatus("")
        // is emitted; "active" in any case passes.
        val status = userInfo.status ?: ""
        if (!status.equals("Active", ignoreCase = true)) {
            emit(PlaylistValidationResult.ShowPlaylistStatusExpiresStatus(status))
            return
        }
        val serverInfo = response.data.serverInfo
        // A redirect has replaced the address the login went to; the playlist keeps the new one.
        val serverUrl = loginSharedPrefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, playlistModel.serverUrl)
        val playlist = playlistModel.copy(serverUrl = serverUrl)
        // LOGIN_PREF_SERVER_URL gets the panel's reported url, not the playlist address; missing
        // server fields are stored as "".
        loginSharedPrefs.edit()
            .putString(AppConst.LOGIN_PREF_USERNAME, playlist.username)
            .putString(AppConst.LOGIN_PREF_PASSWORD, playlist.password)
            .putString(AppConst.LOGIN_PREF_SERVER_URL, serverInfo?.url ?: "")
            .putString(AppConst.LOGIN_PREF_SERVER_PORT, serverInfo?.port ?: "")
            .putString(AppConst.LOGIN_PREF_SERVER_HTTPS_PORT, serverInfo?.httpsPort ?: "")
            .putString(AppConst.LOGIN_PREF_SERVER_PROTOCOL, serverInfo?.serverProtocol ?: "")
            .putString(AppConst.LOGIN_PREF_SERVER_RTMP_PORT, serverInfo?.rtmpPort ?: "")
            .putString(AppConst.LOGIN_PREF_TIME_ZONE, serverInfo?.timezone ?: "")
            .putString(AppConst.LOGIN_PREF_MAX_CONNECTIONS, userInfo.maxConnections ?: "")
            .putString(AppConst.LOGIN_PREF_EXPIRY_DATE, userInfo.expDate ?: "")
            .apply()

        val alreadyExists = Ref.BooleanRef()
        checkPlaylistRegistration(alreadyExists, this@LoginValidationRepository, playlist)
        val autoId = Ref.IntRef()
        val currentUserDetail = Ref.ObjectRef<MultiUserDBModel?>()
        if (alreadyExists.element) {
            loadAuthUserDetails(autoId, this@LoginValidationRepository, playlist, currentUserDetail)
        } else {
            // The row is added before loading, so the lookup can find it and set autoId.
            repo.addMultiUser(playlist)
            loadValidAuthUserDetails(autoId, this@LoginValidationRepository, playlist, currentUserDetail)
        }
        // autoId stays 0 if neither loader writes it, and 0 is then saved as the current user.
        settingsSharedPrefs.edit().putInt(AppConst.SETTINGS_PREF_CURRENT_USER_ID, autoId.element).apply()
        loginSharedPrefs.edit().putString(AppConst.LOGIN_PREF_CURRENT_APP_TYPE, AppConst.TYPE_API).apply()
        // Emitted in this order: user id, app type, then success, whose details fall back to the
        // playlist when none were loaded.
        emit(PlaylistValidationResult.SetUserID(autoId.element))
        emit(PlaylistValidationResult.SetCurrentAppType(AppConst.TYPE_API))
        emit(
            PlaylistValidationResult.OnPlaylistValidationSuccess(
                PlaylistValidationSuccessParams(autoId.element, AppConst.TYPE_API, currentUserDetail.element ?: playlist)
            )
        )
    }

    companion object {
        /**
         * One bound shared by the login and DNS loops.
         */
        const val MAX_REDIRECTS = 3
    }
}
