package com.lanvovo.wesoprotvboxapp.webrequest

import com.google.gson.JsonElement
import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBCastsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTVShowsInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTrailerCallback
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The presenters' calls, on Common.retrofitObject (the login panel) or Common.retrofitObjectTMDB
 * (TMDB v3). Each returns a Call the presenter enqueues. As in network.AuthAPI, paths start with
 * "/": the panel's interceptor keeps only the path, the TMDB one appends it to TMDB_BASE_URL's path.
 */
interface RetrofitPost {

    // ---- the panel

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

    @GET("/tv/{id}/credits")
    fun getTVShowCasts(@Path("id") tvShowsID: Int, @Query("api_key") apiKey: String): Call<TMDBCastsCallback>
}
