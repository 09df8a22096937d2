/*
 * Declares the panel, DNS and TMDB endpoints as suspend Retrofit methods, and Retrofit builds
 * their implementations. Because each returns Response<T>, an HTTP error status does not throw;
 * the caller checks isSuccessful() and gets a null body, while network failures still throw. The
 * Xtream-style methods share one endpoint and form and differ only in action and result type, so
 * each action must go with the method whose type fits its answer. The token methods need a token
 * from validateAndGetAuthTokenOneStream first and send it as a query parameter on every GET.
 */
package com.lanvovo.wesoprotvboxapp.network

import com.google.gson.JsonElement
import com.google.gson.JsonObject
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
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * One interface for three Retrofit instances (see di.AppModule_Provide*ApiFactory): the login
 * panel (Xtream-style player_api.php and the token API under play/b2c/v1), the DNS panel
 * (api/dns) and TMDB v3. Only the methods that impl.AuthRepositoryInterfaceImpl calls are here.
 *
 * Every call returns Response<T>, because the repository reads response.raw() for a Location
 * header. Paths start with "/": BaseUrlInterceptor and BaseURLInterceptorSBP keep only the
 * request's path, and BaseURLInterceptorTMDBAPI appends it to TMDB_BASE_URL's path.
 * stubs/panel/PanelServer.java answers all of these paths.
 */
interface AuthAPI {

    // ---- Xtream-style panel: POST form to player_api.php; the panel reads the same names from
    // the query string too. contentType is AppConst.CONTENT_TYPE.

    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun validateLogin(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Response<LoginCallback>

    /** The panel's EPG as an XMLTV document. */
    @GET("/xmltv.php")
    suspend fun xmltv(@Query("username") username: String, @Query("password") password: String): Response<ResponseBody>

    /**
     * The action value selects the list the panel returns, and the converter parses a top-level
     * JSON array into the List, so an answer that is a JSON object fails to parse.
     */
    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun liveStreamCategories(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("action") action: String
    ): Response<List<LiveStreamCategoriesCallback>>

    /**
     * Like liveStreamCategories, with only the element type changed; the whole channel list
     * arrives as one array in one response.
     */
    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun liveStreams(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("action") action: String
    ): Response<List<LiveStreamsCallback>>

    /**
     * The action must be one whose answer is an array of category objects, as the List return type
     * requires.
     */
    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun vodCategories(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("action") action: String
    ): Response<List<VodCategoriesCallback>>

    /**
     * There is no category or paging field, so each call downloads the panel's whole movie list.
     */
    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun allVODStreams(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("action") action: String
    ): Response<List<VodStreamsCallback>>

    /**
     * The third category call; it differs from the other two only in action and element type.
     */
    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun seriesCategories(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("action") action: String
    ): Response<List<GetSeriesStreamCategoriesCallback>>

    /**
     * All series in one unfiltered array, like allVODStreams.
     */
    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun allSeriesStreams(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("action") action: String
    ): Response<List<GetSeriesStreamCallback>>

    /**
     * Retrofit writes the Int vod_id in decimal, so streamID 42 is sent as vod_id=42; the answer
     * is one object, not a list.
     */
    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun vodInfo(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("action") action: String,
        @Field("vod_id") streamID: Int
    ): Response<VodInfoCallback>

    /** get_series_info: {"seasons":[...],"info":{...},"episodes":{"<season>":[...]}}, parsed by the caller. */
    @FormUrlEncoded
    @POST("/player_api.php")
    suspend fun seasonsEpisode(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("action") action: String,
        @Field("series_id") seriesID: String
    ): Response<JsonElement>

    // ---- DNS panel

    @POST("/api/dns")
    suspend fun getAppDNS(@Body jsonObj: JsonObject): Response<GetAppDNSCallback>

    // ---- Token API ("OneStream"): log in once for a token, then pass it on every call.

    @FormUrlEncoded
    @POST("/play/b2c/v1/login")
    suspend fun validateAndGetAuthTokenOneStream(
        @Field("username") username: String,
        @Field("password") password: String
    ): Response<LoginCallbackOneStreamAuthToken>

    /**
     * The token from validateAndGetAuthTokenOneStream travels in the URL as ?token=…, not in a
     * header.
     */
    @GET("/play/b2c/v1/user-info")
    suspend fun validateLoginOneStream(@Query("token") authToken: String): Response<LoginCallbackOneStream>

    /**
     * This and the next two category calls differ only in path and share one answer type.
     */
    @GET("/play/b2c/v1/categories/live")
    suspend fun liveStreamCategoriesOneStreamAPI(@Query("token") token: String): Response<LiveStreamCategoriesCallbackOneStream>

    /**
     * VOD categories, parsed with the live category type.
     */
    @GET("/play/b2c/v1/categories/vod")
    suspend fun vodCategoriesOneStreamAPI(@Query("token") token: String): Response<LiveStreamCategoriesCallbackOneStream>

    /**
     * Series categories, parsed with the same type.
     */
    @GET("/play/b2c/v1/categories/series")
    suspend fun seriesCategoriesOneStreamAPI(@Query("token") token: String): Response<LiveStreamCategoriesCallbackOneStream>

    /** category is a category id, or "all". */
    @GET("/play/b2c/v1/streams/live")
    suspend fun liveStreamsOneStreamAPI(
        @Query("token") token: String,
        @Query("category") category: String
    ): Response<LiveStreamsCallbackOneStreamAPI>

    /**
     * Both values go into the query string, e.g. ?token=t&category=all.
     */
    @GET("/play/b2c/v1/streams/vod")
    suspend fun allVODStreamsOneStreamAPI(
        @Query("token") token: String,
        @Query("category") category: String
    ): Response<VodStreamsCallbackOneStream>

    /**
     * The series form of allVODStreamsOneStreamAPI, with the same two query values.
     */
    @GET("/play/b2c/v1/streams/series")
    suspend fun allSeriesStreamsOneStreamAPI(
        @Query("token") token: String,
        @Query("category") category: String
    ): Response<GetSeriesStreamCallbackOneStream>

    /**
     * Retrofit URL-encodes streamID into {id}, so "17" gives /play/b2c/v1/vod/17?token=….
     */
    @GET("/play/b2c/v1/vod/{id}")
    suspend fun vodInfoOneStreamAPI(
        @Path("id") streamID: String,
        @Query("token") token: String
    ): Response<VODSingleStreamInfoCallback>

    /**
     * Kept as a raw JsonElement, like seasonsEpisode, so the caller walks the seasons and episodes
     * itself.
     */
    @GET("/play/b2c/v1/series/{id}")
    suspend fun seasonsEpisodeOneStream(
        @Path("id") seriesID: String,
        @Query("token") token: String
    ): Response<JsonElement>

    // ---- TMDB v3 (base URL = AppConst.TMDB_BASE_URL, e.g. "http://127.0.0.1:<port>/tmdb/3/")

    @GET("/search/tv")
    suspend fun getTVShowsInfo(
        @Query("api_key") apiKey: String,
        @Query("query") query: String
    ): Response<SearchTMDBTVShowsCallback>

    /**
     * Retrofit resolves a path starting with "/" against the host root and drops the base URL's
     * path, so /tmdb/3 survives only because the TMDB interceptor puts it back.
     */
    @GET("/movie/{id}/images")
    suspend fun getMovieImages(
        @Path("id") tmdbID: String,
        @Query("api_key") apiKey: String,
        @Query("include_image_language") language: String
    ): Response<TMDBMovieImageCallback>

    /**
     * The TV form of getMovieImages; include_image_language is passed through as given.
     */
    @GET("/tv/{id}/images")
    suspend fun getSeriesImages(
        @Path("id") tmdbID: String,
        @Query("api_key") apiKey: String,
        @Query("include_image_language") language: String
    ): Response<TMDBMovieImageCallback>
}
