/*
 * Implements AuthRepositoryInterface by passing each request to Common.safeApiCall, which returns
 * an APIResult. The caller picks a method, the method calls one of three injected AuthAPI clients,
 * and the response comes back wrapped in APIResult. There are two families of content calls: one
 * sends a username, password, content type and action constant, and the other (the OneStream
 * calls) sends a token. TMDB artwork and search calls go to a separate client, and the panel DNS
 * lookup goes to a third. Four calls also inspect the raw response's Location header, and three of
 * them store a base URL that other code can read later.
 */
package com.lanvovo.wesoprotvboxapp.impl

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import android.content.SharedPreferences
import okhttp3.ResponseBody

import com.lanvovo.wesoprotvboxapp.callback.APIResult
import com.lanvovo.wesoprotvboxapp.callback.GetAppDNSCallback
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallback
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.GetSeriesStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamCategoriesCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.LiveStreamsCallbackOneStreamAPI
import com.lanvovo.wesoprotvboxapp.callback.LoginCallback
import com.lanvovo.wesoprotvboxapp.callback.LoginCallbackOneStream
import com.lanvovo.wesoprotvboxapp.callback.LoginCallbackOneStreamAuthToken
import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodCategoriesCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallback
import com.lanvovo.wesoprotvboxapp.callback.VodStreamsCallbackOneStream
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface
import com.lanvovo.wesoprotvboxapp.network.AuthAPI
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Holds three AuthAPI clients. apiServiceSBP is used only by getDNSFromPanel, apiServiceTMDB only
 * by the three TMDB methods, and apiServiceLogin by every other call. loginSharedPrefs is written
 * only when validateLogin or validateLoginOneStream accepts a redirect.
 */
class AuthRepositoryInterfaceImpl(
    private val apiServiceLogin: AuthAPI,
    private val apiServiceSBP: AuthAPI,
    private val apiServiceTMDB: AuthAPI,
    private val loginSharedPrefs: SharedPreferences
) : AuthRepositoryInterface {

    /**
     * Sends the given JSON body to the panel client. A redirect's base URL is written to the
     * global AppConst.SBP_PANEL_BASE_URL, so anything reading that field sees the new value only
     * after this call has validated a response.
     */
    override suspend fun getDNSFromPanel(jsonObj: JsonObject): APIResult<GetAppDNSCallback> {
        return Common.safeApiCall(serviceCall = {
            apiServiceSBP.getAppDNS(jsonObj)
        }, optionalValidation = { response ->
            // On a redirect, keep the panel base URL taken from the Location header
            response.raw().header("Location")?.let {
                // Splitting on "api" cuts at every occurrence. For a header "<base>api/<rest>",
                // the pieces are ["<base>", "/<rest>"], and url[0] is whatever comes before the
                // first "api".
                val serverURL = it.split("api".toRegex())
                // If the header is exactly "api", the split gives ["", ""]. Dropping trailing
                // empties leaves nothing, so the validation lambda returns false instead of
                // indexing into an empty list.
                if (serverURL.dropLastWhile { it.isEmpty() }.isEmpty()) return@safeApiCall false
                val url = serverURL.dropLastWhile { it.isEmpty() }
                AppConst.SBP_PANEL_BASE_URL = url[0]
                true
            } ?: false
        })
    }


    /**
     * Returns the series info as an unparsed JsonElement, so the caller must read the season and
     * episode structure itself. The fixed action constant selects the series-info request, and
     * seriesID identifies the series.
     */
    override suspend fun seasonsEpisode(
        username: String,
        password: String,
        seriesID: String
    ): APIResult<JsonElement> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.seasonsEpisode(
                    AppConst.CONTENT_TYPE,
                    username,
                    password,
                    AppConst.ACTION_GET_SERIES_INFO,
                    seriesID
                )
            }
        )
    }

    /**
     * This is the token-based counterpart of seasonsEpisode. It also returns raw JSON, and the
     * series ID is passed as a String.
     */
    override suspend fun seasonEpisodeOneStream(
        seriesID: String,
        oneStreamToken: String
    ): APIResult<JsonElement> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.seasonsEpisodeOneStream(seriesID, oneStreamToken)
            }
        )
    }

    /**
     * Takes the stream ID as a String, whereas vodInfo takes an Int. The two variants therefore
     * cannot share an ID value without conversion.
     */
    override suspend fun vodInfoOneStream(
        currentMovieInfoStreamIDOneStream: String,
        oneStreamToken: String
    ): APIResult<VODSingleStreamInfoCallback> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.vodInfoOneStreamAPI(
                    currentMovieInfoStreamIDOneStream, oneStreamToken
                )
            }
        )
    }

    /**
     * Needs only the token, with no username or password. The token is expected to come from an
     * earlier validateAndGetAuthTokenOneStream call.
     */
    override suspend fun getLiveCategoriesOneStream(token: String): APIResult<LiveStreamCategoriesCallbackOneStream> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.liveStreamCategoriesOneStreamAPI(token)
            }
        )
    }

    /**
     * This credential-based list call, like its siblings below, differs from the others only in
     * its action constant and result type. Content type, username and password are passed through
     * unchanged.
     */
    override suspend fun getLiveCategories(
        username: String,
        password: String
    ): APIResult<List<LiveStreamCategoriesCallback>> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.liveStreamCategories(
                    AppConst.CONTENT_TYPE,
                    username,
                    password,
                    AppConst.ACTION_GET_LIVE_CATEGORIES
                )
            }
        )
    }

    override suspend fun getLiveStreams(
        username: String,
        password: String
    ): APIResult<List<LiveStreamsCallback>> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.liveStreams(
                    AppConst.CONTENT_TYPE,
                    username,
                    password,
                    AppConst.ACTION_GET_LIVE_STREAMS
                )
            }
        )
    }

    override suspend fun getSeriesCategories(
        username: String,
        password: String
    ): APIResult<List<GetSeriesStreamCategoriesCallback>> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.seriesCategories(
                    AppConst.CONTENT_TYPE,
                    username,
                    password,
                    AppConst.ACTION_GET_SERIES_CATEGORIES
                )
            }
        )
    }

    /**
     * Unlike the other redirect validators, this one stores nothing. It only reports whether the
     * Location header, split on the series-categories path, left any non-empty leading piece.
     */
    override suspend fun getSeriesCategoriesOneStreamAPI(token: String): APIResult<LiveStreamCategoriesCallbackOneStream> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.seriesCategoriesOneStreamAPI(token)
            }, optionalValidation = { response ->
                // A redirect is accepted when its Location header yields a non-empty split
                response.raw().header("Location")?.let {
                    val serverURL = it.split("play/b2c/v1/categories/series".toRegex())
                    // Consider a header "<base>play/b2c/v1/categories/series": it splits into
                    // ["<base>", ""], the trailing empty piece is dropped, and the result is true.
                    // A header equal to the path alone yields false.
                    serverURL.dropLastWhile { it.isEmpty() }.isNotEmpty()
                } ?: false
            }
        )
    }

    /**
     * Passes the fixed value "all" as the second argument, so callers cannot narrow this request.
     * The series and VOD stream calls below do the same.
     */
    override suspend fun getLiveStreamsOneStreamAPI(token: String): APIResult<LiveStreamsCallbackOneStreamAPI> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.liveStreamsOneStreamAPI(token, "all")
            }
        )
    }

    override suspend fun getSeriesStreamsOneStreamAPI(token: String): APIResult<GetSeriesStreamCallbackOneStream> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.allSeriesStreamsOneStreamAPI(token, "all")
            }
        )
    }

    override suspend fun getSeriesStreams(
        username: String,
        password: String
    ): APIResult<List<GetSeriesStreamCallback>> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.allSeriesStreams(
                    AppConst.CONTENT_TYPE,
                    username,
                    password,
                    AppConst.ACTION_GET_SERIES_STREAMS
                )
            }
        )
    }

    override suspend fun getVodCategories(
        username: String,
        password: String
    ): APIResult<List<VodCategoriesCallback>> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.vodCategories(
                    AppConst.CONTENT_TYPE,
                    username,
                    password,
                    AppConst.ACTION_GET_VOD_CATEGORIES
                )
            }
        )
    }

    override suspend fun getVodCategoriesOneStreamAPI(token: String): APIResult<LiveStreamCategoriesCallbackOneStream> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.vodCategoriesOneStreamAPI(token)
            }
        )
    }

    override suspend fun getVodStreamsOneStreamAPI(token: String): APIResult<VodStreamsCallbackOneStream> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.allVODStreamsOneStreamAPI(token, "all")
            }
        )
    }

    override suspend fun getVodStreams(
        username: String,
        password: String
    ): APIResult<List<VodStreamsCallback>> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.allVODStreams(
                    AppConst.CONTENT_TYPE,
                    username,
                    password,
                    AppConst.ACTION_GET_VOD_STREAMS
                )
            }
        )
    }

    /**
     * The stream ID is sent as an Int together with the VOD-info action constant. The result is
     * parsed into VodInfoCallback rather than returned as raw JSON.
     */
    override suspend fun vodInfo(
        username: String,
        password: String,
        streamID: Int
    ): APIResult<VodInfoCallback> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.vodInfo(
                    AppConst.CONTENT_TYPE,
                    username,
                    password,
                    AppConst.ACTION_GET_VOD_INFO,
                    streamID
                )
            }
        )
    }

    /**
     * Sends credentials without an action constant. When the response is a redirect, the server
     * base URL is saved under LOGIN_PREF_SERVER_URL_MAG, so later credential calls can be aimed at
     * the redirected host.
     */
    override suspend fun validateLogin(
        username: String,
        password: String
    ): APIResult<LoginCallback> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.validateLogin(
                    AppConst.CONTENT_TYPE,
                    username,
                    password
                )
            },
            optionalValidation = { response ->
                // On a redirect, store the new server URL taken from the Location header
                response.raw().header("Location")?.let {
                    // A header of the form "<base>/player_api.php?<query>" splits into ["<base>",
                    // "?<query>"], and "<base>" is what gets stored.
                    val serverURL = it.split("/player_api.php".toRegex())
                    if (serverURL.dropLastWhile { it.isEmpty() }.isEmpty()) return@safeApiCall false
                    val url = serverURL.dropLastWhile { it.isEmpty() }
                    // SharedPreferences.apply commits the change asynchronously. A read made
                    // immediately afterwards in the same process still sees the new value, because
                    // the in-memory copy is updated first.
                    loginSharedPrefs.edit()
                        ?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, url[0])
                        ?.apply()
                    true
                } ?: false
            }
        )
    }

    /**
     * Exchanges the username and password for a OneStream auth token. validateLoginOneStream and
     * the token-based list calls depend on that token, so this call has to come first.
     */
    override suspend fun validateAndGetAuthTokenOneStream(
        username: String,
        password: String
    ): APIResult<LoginCallbackOneStreamAuthToken> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.validateAndGetAuthTokenOneStream(
                    username, password
                )
            }
        )
    }

    /**
     * Checks an existing auth token. It shares the redirect handling of validateLogin and writes
     * to the same preference key, so whichever login flow validated last determines the stored
     * URL.
     */
    override suspend fun validateLoginOneStream(authToken: String): APIResult<LoginCallbackOneStream> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.validateLoginOneStream(authToken)
            },
            optionalValidation = { response ->
                // On a redirect, store the new server URL taken from the Location header
                response.raw().header("Location")?.let {
                    // For the header "<base>/play/b2c/v1/user-info", the split gives ["<base>",
                    // ""], the trailing empty piece is dropped, and url[0] is "<base>".
                    val serverURL = it.split("/play/b2c/v1/user-info".toRegex())
                    if (serverURL.dropLastWhile { it.isEmpty() }.isEmpty()) return@safeApiCall false
                    val url = serverURL.dropLastWhile { it.isEmpty() }
                    loginSharedPrefs.edit()
                        ?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, url[0])
                        ?.apply()
                    true
                } ?: false
            }
        )
    }

    /**
     * Searches TMDB TV shows by name through the TMDB client, passing the API key as a parameter
     * instead of reading it from stored state.
     */
    override suspend fun getSeriesTVShowsInfo(
        apiKey: String,
        seriesName: String
    ): APIResult<SearchTMDBTVShowsCallback> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceTMDB.getTVShowsInfo(apiKey, seriesName)
            }
        )
    }

    /**
     * Fetches images for a movie by its TMDB ID. The language argument is forwarded unchanged, and
     * the result uses the same callback type as getSeriesImages.
     */
    override suspend fun getMovieImages(
        tmdbID: String,
        apiKey: String,
        language: String
    ): APIResult<TMDBMovieImageCallback> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceTMDB.getMovieImages(tmdbID, apiKey, language)
            }
        )
    }

    /**
     * Mirrors getMovieImages but calls the series endpoint. Both return TMDBMovieImageCallback, so
     * callers handle the two results the same way.
     */
    override suspend fun getSeriesImages(
        tmdbID: String,
        apiKey: String,
        language: String
    ): APIResult<TMDBMovieImageCallback> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceTMDB.getSeriesImages(tmdbID, apiKey, language)
            }
        )
    }

    /**
     * Returns the raw OkHttp ResponseBody of the XMLTV guide without parsing it. Whoever consumes
     * the body has to read and close it.
     */
    override suspend fun getXMLTV(username: String, password: String): APIResult<ResponseBody> {
        return Common.safeApiCall(
            serviceCall = {
                apiServiceLogin.xmltv(username, password)
            }
        )
    }
}
