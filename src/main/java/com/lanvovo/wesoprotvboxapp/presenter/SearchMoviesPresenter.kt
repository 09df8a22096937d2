/*
 * Sends movie lookups to TMDB through Retrofit and reports each outcome to a SearchMoviesInterface
 * view. Each public method takes the same path: it calls atStart, builds the service from
 * Common.retrofitObjectTMDB, creates a RetrofitPost proxy and enqueues one call. On a reply it
 * calls onFinish and then passes on either the body or a failure. Six of the calls are kept in
 * fields so cancelAllCallsIfRunning can stop them, while the person lookup is held only in a
 * local. Failures mostly go to onFailed, but the movie image lookup reports every failure through
 * getMovieImagesFailed.
 */
package com.lanvovo.wesoprotvboxapp.presenter

import android.content.Context

import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBMoviesCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBCastsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBGenreCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBPersonInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTrailerCallback
import com.lanvovo.wesoprotvboxapp.interfaces.SearchMoviesInterface
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.webrequest.RetrofitPost

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is used only to build the Retrofit object, and every result, success or failure, is
 * sent to searchMoviesInterface.
 */
class SearchMoviesPresenter(private val context: Context, private val searchMoviesInterface: SearchMoviesInterface) {

    /**
     * Each field holds only the latest call of its kind. A second request of the same kind
     * overwrites it, so cancelling afterwards stops only the newer call.
     */
    private var callGetMovieInfo: Call<SearchTMDBMoviesCallback>? = null
    private var callGetCasts: Call<TMDBCastsCallback>? = null
    /**
     * This call is kept apart from callGetCasts, although both hit the same getCasts endpoint, so
     * the two can run at once and be cancelled separately.
     */
    private var callGetCastImages: Call<TMDBCastsCallback>? = null
    private var callGetGenre: Call<TMDBGenreCallback>? = null
    private var callGetTrailer: Call<TMDBTrailerCallback>? = null
    private var callGetMovieImages: Call<TMDBMovieImageCallback>? = null

    /**
     * Null fields are skipped by the safe calls. If any cancel throws, the cancels after it are
     * skipped and the exception is dropped. In Retrofit, a cancelled enqueued call still reaches
     * onFailure, so the view gets onFinish and onFailed for it.
     */
    fun cancelAllCallsIfRunning() {
        try {
            callGetMovieInfo?.cancel()
            callGetCasts?.cancel()
            callGetCastImages?.cancel()
            callGetGenre?.cancel()
            callGetTrailer?.cancel()
            callGetMovieImages?.cancel()
        } catch (e: Exception) {}
    }

    fun getMovieInfo(movie_name: String?) {
        try {
            searchMoviesInterface.atStart()
            // When no Retrofit object is returned, the view gets onFailed("") after atStart but
            // never gets onFinish on this path.
            val retrofitService = Common.retrofitObjectTMDB(context) ?: run {
                searchMoviesInterface.onFailed("")
                return
            }
            val tmdbInterface = retrofitService.create(RetrofitPost::class.java)
            // The API key comes before the movie name here, while the other methods pass the id
            // first. A null movie_name is passed on unchanged.
            callGetMovieInfo = tmdbInterface.getMoviesInfo(AppConst.TMDB_API_KEY, movie_name)
            callGetMovieInfo?.enqueue(object : Callback<SearchTMDBMoviesCallback> {
                override fun onResponse(call: Call<SearchTMDBMoviesCallback>, response: Response<SearchTMDBMoviesCallback>) {
                    // onFinish always comes before the result or failure callback, so the view can
                    // close its loading state before it handles the data.
                    searchMoviesInterface.onFinish()
                    // A successful status with a null body is treated as a failure and reported as
                    // INVALID_REQUEST.
                    if (response.isSuccessful && response.body() != null) {
                        searchMoviesInterface.getMovieInfo(response.body())
                    } else {
                        searchMoviesInterface.onFailed(AppConst.INVALID_REQUEST)

                    }
                }

                override fun onFailure(call: Call<SearchTMDBMoviesCallback>, t: Throwable) {
                    searchMoviesInterface.onFinish()
                    // t.message can be null, and in that case onFailed receives null.
                    searchMoviesInterface.onFailed(t.message)
                }
            })
        } catch (e: Exception) {
            // This catch only covers errors thrown while the call is being set up. The callbacks
            // run later, outside this try block.
            searchMoviesInterface.onFailed("")
        }
    }

    fun getCasts(movie_id: String?) {
        try {
            searchMoviesInterface.atStart()
            val retrofitService = Common.retrofitObjectTMDB(context) ?: run {
                searchMoviesInterface.onFailed("")
                return
            }
            val tmdbInterface = retrofitService.create(RetrofitPost::class.java)
            // This uses the same request as getCastsImages, but the body goes to getCasts instead
            // of getCastImages.
            callGetCasts = tmdbInterface.getCasts(movie_id, AppConst.TMDB_API_KEY)
            callGetCasts?.enqueue(object : Callback<TMDBCastsCallback> {
                override fun onResponse(call: Call<TMDBCastsCallback>, response: Response<TMDBCastsCallback>) {
                    searchMoviesInterface.onFinish()
                    if (response.isSuccessful && response.body() != null) {
                        searchMoviesInterface.getCasts(response.body())
                    } else {
                        searchMoviesInterface.onFailed(AppConst.INVALID_REQUEST)

                    }
                }

                override fun onFailure(call: Call<TMDBCastsCallback>, t: Throwable) {
                    searchMoviesInterface.onFinish()
                    searchMoviesInterface.onFailed(t.message)
                }
            })
        } catch (e: Exception) {
            searchMoviesInterface.onFailed("")
        }
    }

    fun getCastsImages(movie_id: String?) {
        try {
            searchMoviesInterface.atStart()
            val retrofitService = Common.retrofitObjectTMDB(context) ?: run {
                searchMoviesInterface.onFailed("")
                return
            }
            val tmdbInterface = retrofitService.create(RetrofitPost::class.java)
            // This is the same cast endpoint as getCasts, but it is stored in its own field and
            // its result goes to getCastImages.
            callGetCastImages = tmdbInterface.getCasts(movie_id, AppConst.TMDB_API_KEY)
            callGetCastImages?.enqueue(object : Callback<TMDBCastsCallback> {
                override fun onResponse(call: Call<TMDBCastsCallback>, response: Response<TMDBCastsCallback>) {
                    searchMoviesInterface.onFinish()
                    if (response.isSuccessful && response.body() != null) {
                        searchMoviesInterface.getCastImages(response.body())
                    } else {
                        searchMoviesInterface.onFailed(AppConst.INVALID_REQUEST)

                    }
                }

                override fun onFailure(call: Call<TMDBCastsCallback>, t: Throwable) {
                    searchMoviesInterface.onFinish()
                    searchMoviesInterface.onFailed(t.message)
                }
            })
        } catch (e: Exception) {
            searchMoviesInterface.onFailed("")
        }
    }

    /**
     * Unlike the cast and image lookups, the genre and trailer lookups take the movie id as an
     * Int.
     */
    fun getGenre(movie_id: Int) {
        try {
            searchMoviesInterface.atStart()
            val retrofitService = Common.retrofitObjectTMDB(context) ?: run {
                searchMoviesInterface.onFailed("")
                return
            }
            val tmdbInterface = retrofitService.create(RetrofitPost::class.java)
            callGetGenre = tmdbInterface.getGenre(movie_id, AppConst.TMDB_API_KEY)
            callGetGenre?.enqueue(object : Callback<TMDBGenreCallback> {
                override fun onResponse(call: Call<TMDBGenreCallback>, response: Response<TMDBGenreCallback>) {
                    searchMoviesInterface.onFinish()
                    if (response.isSuccessful && response.body() != null) {
                        searchMoviesInterface.getGenre(response.body())
                    } else {
                        searchMoviesInterface.onFailed(AppConst.INVALID_REQUEST)

                    }
                }

                override fun onFailure(call: Call<TMDBGenreCallback>, t: Throwable) {
                    searchMoviesInterface.onFinish()
                    searchMoviesInterface.onFailed(t.message)
                }
            })
        } catch (e: Exception) {
            searchMoviesInterface.onFailed("")
        }
    }

    fun getTrailer(movie_id: Int) {
        try {
            searchMoviesInterface.atStart()
            val retrofitService = Common.retrofitObjectTMDB(context) ?: run {
                searchMoviesInterface.onFailed("")
                return
            }
            val tmdbInterface = retrofitService.create(RetrofitPost::class.java)
            callGetTrailer = tmdbInterface.getTrailer(movie_id, AppConst.TMDB_API_KEY)
            callGetTrailer?.enqueue(object : Callback<TMDBTrailerCallback> {
                override fun onResponse(call: Call<TMDBTrailerCallback>, response: Response<TMDBTrailerCallback>) {
                    searchMoviesInterface.onFinish()
                    if (response.isSuccessful && response.body() != null) {
                        searchMoviesInterface.getTrailer(response.body())
                    } else if (response.body() == null) {
                        searchMoviesInterface.onFailed(AppConst.INVALID_REQUEST)

                    }
                }

                override fun onFailure(call: Call<TMDBTrailerCallback>, t: Throwable) {
                    searchMoviesInterface.onFinish()
                    searchMoviesInterface.onFailed(t.message)
                }
            })
        } catch (e: Exception) {
            searchMoviesInterface.onFailed("")
        }
    }

    /**
     * Every failure path in this method calls getMovieImagesFailed with no message and never calls
     * onFailed.
     */
    fun getMovieImages(movie_id: String) {
        try {
            searchMoviesInterface.atStart()
            val retrofitService = Common.retrofitObjectTMDB(context) ?: run {
                searchMoviesInterface.getMovieImagesFailed()
                return
            }
            val tmdbInterface = retrofitService.create(RetrofitPost::class.java)
            // The third argument is always the fixed "en" value, whatever the device language.
            callGetMovieImages = tmdbInterface.getMovieImages(movie_id,AppConst.TMDB_API_KEY,"en")
            callGetMovieImages?.enqueue(object : Callback<TMDBMovieImageCallback> {
                // Cancelling this call through cancelAllCallsIfRunning also leads here, so a
                // cancel shows up as getMovieImagesFailed.
                override fun onFailure(call: Call<TMDBMovieImageCallback>, t: Throwable) {
                    searchMoviesInterface.onFinish()
                    searchMoviesInterface.getMovieImagesFailed()
                }

                override fun onResponse(
                    call: Call<TMDBMovieImageCallback>,
                    response: Response<TMDBMovieImageCallback>
                ) {
                    searchMoviesInterface.onFinish()
                    if (response.isSuccessful && response.body() != null) {
                        searchMoviesInterface.getMovieImages(response.body())
                    } else {
                        searchMoviesInterface.getMovieImagesFailed()
                    }
                }

            })
        } catch (e: Exception) {
            searchMoviesInterface.getMovieImagesFailed()
        }
    }

    /**
     * There is no try block here, so an exception while building the service or the call reaches
     * the caller. The call is kept only in a local, so cancelAllCallsIfRunning cannot stop it.
     */
    fun getPersonInfo(person_id: String?) {
        searchMoviesInterface.atStart()
        val retrofitService = Common.retrofitObjectTMDB(context) ?: run {
            searchMoviesInterface.onFailed("")
            return
        }
        val tmdbInterface = retrofitService.create(RetrofitPost::class.java)
        // The third argument is the fixed "images" value.
        val callPersonInfo = tmdbInterface.getPersonInfo(person_id, AppConst.TMDB_API_KEY, "images")
        callPersonInfo?.enqueue(object : Callback<TMDBPersonInfoCallback> {
            override fun onResponse(
                call: Call<TMDBPersonInfoCallback>,
                response: Response<TMDBPersonInfoCallback>
            ) {
                searchMoviesInterface.onFinish()
                // Only the status is checked here, so a 2xx reply with no body passes null to
                // getPerson. An error status leaves body() null, which sends it to the
                // INVALID_REQUEST branch.
                if (response.isSuccessful) {
                    searchMoviesInterface.getPerson(response.body())
                } else if (response.body() == null) {
                    searchMoviesInterface.onFailed(AppConst.INVALID_REQUEST)

                }
            }

            override fun onFailure(call: Call<TMDBPersonInfoCallback>, t: Throwable) {
                // Network errors and cancellations end here, after onFinish, with the throwable's
                // message, which can be null.
                searchMoviesInterface.onFinish()
                searchMoviesInterface.onFailed(t.message)
            }
        })
    }
}
