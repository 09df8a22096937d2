/*
 * Declares HTTP calls as Retrofit Call objects that callers enqueue. The panel is reached through
 * form-encoded POSTs and token GETs for movie and series info, and TMDB through GETs for search,
 * details, credits, images, videos and people. Each method only builds a request from values the
 * caller passes. Panel answers map to callback types or stay raw JSON.
 */
package com.lanvovo.wesoprotvboxapp.webrequest

import com.google.gson.JsonElement
import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBMoviesCallback
import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBCastsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBGenreCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBPersonInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTVShowsInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTrailerCallback
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The presenters' calls (enqueued, not suspending): on Common.retrofitObject the panel's
 * player_api.php and token API, on Common.retrofitObjectTMDB TMDB v3 (its path is appended to
 * AppConst.TMDB_BASE_URL's).
 */
interface RetrofitPost {

    // ---- panel

    @FormUrlEncoded
    @POST("/player_api.php")
    fun vodInfo(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("action") action: String,
        @Field("vod_id") streamID: Int
    ): Call<VodInfoCallback>

    /**
     * The id is a path segment and the token a query parameter. A null token is left out of the
     * URL, while a null id makes Retrofit refuse to build the request.
     */
    @GET("/play/b2c/v1/vod/{id}")
    fun vodInfoOneStreamAPI(@Path("id") streamID: String?, @Query("token") token: String?): Call<VODSingleStreamInfoCallback>

    // ---- TMDB v3: movies

    @GET("/search/movie")
    fun getMoviesInfo(@Query("api_key") apiKey: String, @Query("query") query: String?): Call<SearchTMDBMoviesCallback>

    /**
     * Movie credits take the id as a nullable String, while details and videos take an Int; every
     * TMDB call sends the key as api_key.
     */
    @GET("/movie/{id}/credits")
    fun getCasts(@Path("id") tmdbID: String?, @Query("api_key") apiKey: String): Call<TMDBCastsCallback>

    @GET("/movie/{id}")
    fun getGenre(@Path("id") tmdbID: Int, @Query("api_key") apiKey: String): Call<TMDBGenreCallback>

    @GET("/movie/{id}/videos")
    fun getTrailer(@Path("id") tmdbID: Int, @Query("api_key") apiKey: String): Call<TMDBTrailerCallback>

    /**
     * include_image_language filters the returned images by the languages the caller lists.
     */
    @GET("/movie/{id}/images")
    fun getMovieImages(
        @Path("id") tmdbID: String,
        @Query("api_key") apiKey: String,
        @Query("include_image_language") language: String
    ): Call<TMDBMovieImageCallback>

    /**
     * append_to_response asks TMDB to add the named sub-resources to the same person response, so
     * one call returns more than the base record.
     */
    @GET("/person/{id}")
    fun getPersonInfo(
        @Path("id") personID: String?,
        @Query("api_key") apiKey: String,
        @Query("append_to_response") appendToResponse: String
    ): Call<TMDBPersonInfoCallback>

    // ---- panel: series

    /** get_series_info: {"seasons":[...],"info":{...},"episodes":{"<season>":[...]}}. */
    @FormUrlEncoded
    @POST("/player_api.php")
    fun seasonsEpisode(
        @Header("Content-Type") contentType: String,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("action") action: String,
        @Field("series_id") seriesId: String?
    ): Call<JsonElement>

    /** The token API's series info, in the same shape. */
    @GET("/play/b2c/v1/series/{id}")
    fun seasonsEpisodeOneStream(@Path("id") seriesID: String?, @Query("token") token: String?): Call<JsonElement>

    // ---- TMDB v3: TV shows

    @GET("/search/tv")
    fun getTVShowsInfo(@Query("api_key") apiKey: String, @Query("query") tvShowName: String?): Call<SearchTMDBTVShowsCallback>

    @GET("/tv/{id}")
    fun getTVShowsGenreAndDirector(@Path("id") tvShowsID: Int, @Query("api_key") apiKey: String): Call<TMDBTVShowsInfoCallback>

    @GET("/tv/{id}/images")
    fun getSeriesImages(
        @Path("id") seriesID: String,
        @Query("api_key") apiKey: String,
        @Query("include_image_language") language: String
    ): Call<TMDBMovieImageCallback>

    @GET("/tv/{id}/videos")
    fun getTrailerTVShows(@Path("id") tvShowsID: Int, @Query("api_key") apiKey: String): Call<TMDBTrailerCallback>

    /**
     * Series credits take an Int id, unlike getCasts for movies, which takes a nullable String.
     */
    @GET("/tv/{id}/credits")
    fun getTVShowCasts(@Path("id") tvShowsID: Int, @Query("api_key") apiKey: String): Call<TMDBCastsCallback>
}
