/*
 * Sends asynchronous Retrofit requests for TV show search, details, images, trailer and cast, and
 * passes each outcome to a SearchTVShowsInterface. Every request method calls atStart first. It
 * then builds a Retrofit instance through Common.retrofitObjectTMDB, creates the RetrofitPost
 * service and enqueues the call. Its callback reports onFinish followed by a result or an error.
 * Only the search, cast and image calls are stored in fields, so they are the only ones
 * cancelAllCallsIfRunning can stop. When setup fails before enqueueing, onFailed is reported
 * without onFinish.
 */
package com.lanvovo.wesoprotvboxapp.presenter

import android.content.Context

import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBCastsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTVShowsInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTrailerCallback
import com.lanvovo.wesoprotvboxapp.interfaces.SearchTVShowsInterface
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.webrequest.RetrofitPost

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Both parameters are nullable. With a null interface, every notification is silently skipped
 * through the safe calls, and the context is only used to build the Retrofit instance.
 */
class SearchTVShowsPresenter(
    private val context: Context?,
    private val searchTvShowsInterface: SearchTVShowsInterface?
) {
    /**
     * Each new request overwrites these fields, so only the most recent call of each kind can
     * still be cancelled.
     */
    private var callGetTVShowsInfo: Call<SearchTMDBTVShowsCallback>? = null
    private var callGetTVShowsCast: Call<TMDBCastsCallback>? = null
    private var callGetSeriesImages: Call<TMDBMovieImageCallback>? = null

    /**
     * Genre/director and trailer calls live only in local variables and cannot be stopped here.
     * Retrofit delivers a cancelled enqueued call to onFailure, so the view still receives
     * onFinish and onFailed for it.
     */
    fun cancelAllCallsIfRunning() {
        try {
            callGetTVShowsInfo?.cancel()
            callGetTVShowsCast?.cancel()
            callGetSeriesImages?.cancel()
        } catch (ignore: Exception) {
        }
    }

    fun getTVShowsInfo(tv_show_name: String?) {
        // atStart runs before any setup, so the view sees a start even when the request is
        // abandoned right after.
        searchTvShowsInterface?.atStart()
        // Without a Retrofit instance the request stops here and onFailed gets an empty message.
        val retrofit: Retrofit = Common.retrofitObjectTMDB(context) ?: run {
            searchTvShowsInterface?.onFailed("")
            return
        }
        // The try only guards service creation and enqueueing. An exception there reports
        // onFailed("") with no onFinish.
        try {
            val service: RetrofitPost = retrofit.create(RetrofitPost::class.java)
            callGetTVShowsInfo = service.getTVShowsInfo(AppConst.TMDB_API_KEY, tv_show_name)
            callGetTVShowsInfo?.enqueue(object : Callback<SearchTMDBTVShowsCallback> {
                override fun onResponse(
                    call: Call<SearchTMDBTVShowsCallback>,
                    response: Response<SearchTMDBTVShowsCallback>
                ) {
                    searchTvShowsInterface?.onFinish()
                    // Retrofit returns a null body for non-2xx responses, so the else branch
                    // handles HTTP errors. For example, a 401 has a null body and reports
                    // INVALID_REQUEST. A 2xx response with an empty body takes the same path.
                    if (response.isSuccessful && response.body() != null) {
                        searchTvShowsInterface?.getTVShowsInfo(response.body()!!)
                    } else if (response.body() == null) {
                        searchTvShowsInterface?.onFailed(AppConst.INVALID_REQUEST)
                    }
                }

                override fun onFailure(call: Call<SearchTMDBTVShowsCallback>, t: Throwable) {
                    searchTvShowsInterface?.onFinish()
                    searchTvShowsInterface?.onFailed(t.message)
                }
            })
        } catch (exception: Exception) {
            searchTvShowsInterface?.onFailed("")
        }
    }


    fun getTVShowsGenreAndDirector(tv_shows_id: Int) {
        searchTvShowsInterface?.atStart()
        val retrofit: Retrofit = Common.retrofitObjectTMDB(context) ?: run {
            searchTvShowsInterface?.onFailed("")
            return
        }
        // There is no try here, unlike getTVShowsInfo, so an exception from create or the service
        // method reaches the caller.
        val service: RetrofitPost = retrofit.create(RetrofitPost::class.java)
        val call: Call<TMDBTVShowsInfoCallback>? =
            service.getTVShowsGenreAndDirector(tv_shows_id, AppConst.TMDB_API_KEY)
        call?.enqueue(object : Callback<TMDBTVShowsInfoCallback> {
            override fun onResponse(
                call: Call<TMDBTVShowsInfoCallback>,
                response: Response<TMDBTVShowsInfoCallback>
            ) {
                searchTvShowsInterface?.onFinish()
                // A successful response with a null body is passed on as null rather than reported
                // as a failure.
                if (response.isSuccessful) {
                    searchTvShowsInterface?.getTVShowsGenreAndDirector(response.body())
                } else if (response.body() == null) {
                    searchTvShowsInterface?.onFailed(AppConst.INVALID_REQUEST)
                }
            }

            override fun onFailure(call: Call<TMDBTVShowsInfoCallback>, t: Throwable) {
                searchTvShowsInterface?.onFinish()
                searchTvShowsInterface?.onFailed(t.message)
            }
        })
    }

    fun getSeriesImages(series_id: String) {
        searchTvShowsInterface?.atStart()
        val retrofit: Retrofit = Common.retrofitObjectTMDB(context) ?: run {
            searchTvShowsInterface?.onFailed("")
            return
        }
        try {
            val service: RetrofitPost? = retrofit.create(RetrofitPost::class.java)
            callGetSeriesImages =
                service?.getSeriesImages(series_id, AppConst.TMDB_API_KEY, "en")
            callGetSeriesImages?.enqueue(object : Callback<TMDBMovieImageCallback> {
                override fun onResponse(
                    call: Call<TMDBMovieImageCallback>,
                    response: Response<TMDBMovieImageCallback>
                ) {
                    searchTvShowsInterface?.onFinish()
                    // Image errors go to getSeriesImagesFailed without a message, both on HTTP
                    // errors and network failure. A missing Retrofit instance still reports
                    // onFailed("").
                    if (response.isSuccessful) {
                        searchTvShowsInterface?.getSeriesImages(response.body())
                    } else {
                        searchTvShowsInterface?.getSeriesImagesFailed()
                    }
                }

                override fun onFailure(call: Call<TMDBMovieImageCallback>, t: Throwable) {
                    searchTvShowsInterface?.onFinish()
                    searchTvShowsInterface?.getSeriesImagesFailed()
                }
            })
        } catch (e: Exception) {
            searchTvShowsInterface?.getSeriesImagesFailed()
        }
    }

    fun getTrailer(tv_shows_id: Int) {
        searchTvShowsInterface?.atStart()
        val retrofit: Retrofit = Common.retrofitObjectTMDB(context) ?: run {
            searchTvShowsInterface?.onFailed("")
            return
        }
        val service: RetrofitPost = retrofit.create(RetrofitPost::class.java)
        // The trailer call is kept in a local variable, so cancelAllCallsIfRunning cannot reach
        // it.
        val call: Call<TMDBTrailerCallback>? =
            service.getTrailerTVShows(tv_shows_id, AppConst.TMDB_API_KEY)
        call?.enqueue(object : Callback<TMDBTrailerCallback> {
            override fun onResponse(
                call: Call<TMDBTrailerCallback>,
                response: Response<TMDBTrailerCallback>
            ) {
                searchTvShowsInterface?.onFinish()
                if (response.isSuccessful) {
                    searchTvShowsInterface?.getTrailerTVShows(response.body())
                } else if (response.body() == null) {
                    searchTvShowsInterface?.onFailed(AppConst.INVALID_REQUEST)
                }
            }

            override fun onFailure(call: Call<TMDBTrailerCallback>, t: Throwable) {
                searchTvShowsInterface?.onFinish()
                searchTvShowsInterface?.onFailed(t.message)
            }
        })
    }

    fun getTVShowsCast(tv_shows_id: Int) {
        // The whole body is wrapped, so an exception thrown by atStart, create or enqueue also
        // ends in onFailed("").
        try {
            searchTvShowsInterface?.atStart()
            // A null Retrofit reports onFailed("").
            val retrofit: Retrofit? = Common.retrofitObjectTMDB(context)
            if (retrofit != null) {
                val service: RetrofitPost = retrofit.create(RetrofitPost::class.java)
                callGetTVShowsCast = service.getTVShowCasts(tv_shows_id, AppConst.TMDB_API_KEY)
                callGetTVShowsCast?.enqueue(object : Callback<TMDBCastsCallback> {
                    override fun onResponse(
                        call: Call<TMDBCastsCallback>,
                        response: Response<TMDBCastsCallback>
                    ) {
                        searchTvShowsInterface?.onFinish()
                        if (response.isSuccessful && response.body() != null) {
                            searchTvShowsInterface?.getTVShowCasts(response.body()!!)
                        } else if (response.body() == null) {
                            searchTvShowsInterface?.onFailed(AppConst.INVALID_REQUEST)
                        }
                    }

                    override fun onFailure(call: Call<TMDBCastsCallback>, t: Throwable) {
                        searchTvShowsInterface?.onFinish()
                        searchTvShowsInterface?.onFailed(t.message)
                    }
                })
            } else {
                searchTvShowsInterface?.onFailed("")
            }
        } catch (ignore: Exception) {
            searchTvShowsInterface?.onFailed("")
        }
    }
}
