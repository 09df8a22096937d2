/*
 * Suspend-based repository contract for login and catalog data from three sources: a panel API
 * keyed by username and password, a OneStream API keyed by a token string, and TMDB queries keyed
 * by an API key. Every method wraps its parsed result in APIResult, so callers handle success and
 * failure through one type.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.google.gson.JsonElement
import com.google.gson.JsonObject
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

interface AuthRepositoryInterface {
    /**
     * Each credentials-based call takes the username and password again rather than relying on
     * stored session state.
     */
    suspend fun validateLogin(username: String, password: String): APIResult<LoginCallback>

    suspend fun getSeriesStreams(username: String, password: String): APIResult<List<GetSeriesStreamCallback>>
    suspend fun getLiveStreams(username: String, password: String): APIResult<List<LiveStreamsCallback>>
    suspend fun getLiveCategories(username: String, password: String): APIResult<List<LiveStreamCategoriesCallback>>
    suspend fun getSeriesCategories(username: String, password: String): APIResult<List<GetSeriesStreamCategoriesCallback>>
    suspend fun getVodCategories(username: String, password: String): APIResult<List<VodCategoriesCallback>>
    suspend fun getVodStreams(username: String, password: String): APIResult<List<VodStreamsCallback>>
    /**
     * Season and episode data come back as a raw JsonElement, so the caller parses the structure.
     */
    suspend fun seasonsEpisode(username: String, password: String, seriesID: String): APIResult<JsonElement>
    suspend fun vodInfo(username: String, password: String, streamID: Int): APIResult<VodInfoCallback>

    suspend fun validateLoginOneStream(authToken: String): APIResult<LoginCallbackOneStream>
    suspend fun getLiveStreamsOneStreamAPI(token: String): APIResult<LiveStreamsCallbackOneStreamAPI>
    suspend fun getSeriesStreamsOneStreamAPI(token: String): APIResult<GetSeriesStreamCallbackOneStream>


    /**
     * The request body is a JsonObject that the caller builds; the contract does not fix its
     * fields.
     */
    suspend fun getDNSFromPanel(jsonObj: JsonObject): APIResult<GetAppDNSCallback>


    /**
     * The live, series and VOD category calls for OneStream all share
     * LiveStreamCategoriesCallbackOneStream as their result type.
     */
    suspend fun getLiveCategoriesOneStream(token: String): APIResult<LiveStreamCategoriesCallbackOneStream>
    suspend fun getSeriesCategoriesOneStreamAPI(token: String): APIResult<LiveStreamCategoriesCallbackOneStream>
    suspend fun getVodCategoriesOneStreamAPI(token: String): APIResult<LiveStreamCategoriesCallbackOneStream>
    suspend fun getVodStreamsOneStreamAPI(token: String): APIResult<VodStreamsCallbackOneStream>
    suspend fun seasonEpisodeOneStream(
        seriesID: String,
        oneStreamToken: String
    ): APIResult<JsonElement>

    /**
     * Unlike vodInfo, the stream ID here is a String and comes before the token.
     */
    suspend fun vodInfoOneStream(
        currentMovieInfoStreamIDOneStream: String,
        oneStreamToken: String
    ): APIResult<VODSingleStreamInfoCallback>

    suspend fun getSeriesTVShowsInfo(
        apiKey: String,
        seriesName: String
    ): APIResult<SearchTMDBTVShowsCallback>

    /**
     * The movie and series image lookups take the same three strings and share
     * TMDBMovieImageCallback as their result.
     */
    suspend fun getMovieImages(
        tmdbID: String,
        apiKey: String,
        language: String
    ): APIResult<TMDBMovieImageCallback>

    suspend fun getSeriesImages(
        tmdbID: String,
        apiKey: String,
        language: String
    ): APIResult<TMDBMovieImageCallback>

    /**
     * Returns LoginCallbackOneStreamAuthToken from a username and password, while the other
     * OneStream calls take a token string.
     */
    suspend fun validateAndGetAuthTokenOneStream(username: String, password: String): APIResult<LoginCallbackOneStreamAuthToken>

    /**
     * The result is an unparsed OkHttp ResponseBody, which the caller has to read and close.
     */
    suspend fun getXMLTV(username: String, password: String): APIResult<ResponseBody>
}
