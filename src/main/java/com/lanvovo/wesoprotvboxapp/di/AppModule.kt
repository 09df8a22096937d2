package com.lanvovo.wesoprotvboxapp.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.lanvovo.wesoprotvboxapp.impl.AuthRepositoryInterfaceImpl
import com.lanvovo.wesoprotvboxapp.interceptor.BaseURLInterceptorSBP
import com.lanvovo.wesoprotvboxapp.interceptor.BaseURLInterceptorTMDBAPI
import com.lanvovo.wesoprotvboxapp.interceptor.BaseUrlInterceptor
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface
import com.lanvovo.wesoprotvboxapp.network.AuthAPI
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Application-wide bindings: the two preference files, one OkHttp client, Retrofit and AuthAPI per
 * server (IPTV panel, SBP panel, TMDB), the auth repository and the local-database repository.
 * The interceptors put each request on its server, so the Retrofit base URLs are placeholders.
 */
object AppModule {

    fun provideLoginSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    fun provideSettingsSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    /** Redirects are not followed: AuthRepositoryInterfaceImpl reads their Location header itself. */
    private fun client(interceptor: okhttp3.Interceptor): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .followRedirects(false)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    fun provideOkHttpClient(baseUrlInterceptor: BaseUrlInterceptor): OkHttpClient = client(baseUrlInterceptor)

    fun provideOkHttpClientSBPPanel(baseUrlInterceptor: BaseURLInterceptorSBP): OkHttpClient = client(baseUrlInterceptor)

    fun provideOkHttpClientTMDBAPI(baseUrlInterceptor: BaseURLInterceptorTMDBAPI): OkHttpClient = client(baseUrlInterceptor)

    /** Answers come on the main thread, as Retrofit gives them on Android, also where its Android detection fails (a JVM host). */
    private fun retrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(AppConst.RETROFIT_PLACEHOLDER_BASE_URL)
        .client(okHttpClient)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun provideRetrofit_LOGIN_URL(okHttpClient: OkHttpClient): Retrofit = retrofit(okHttpClient)

    fun provideRetrofit_SBP_PANEL_BASE_URL(okHttpClient: OkHttpClient): Retrofit = retrofit(okHttpClient)

    fun provideRetrofit_TMDB(okHttpClient: OkHttpClient): Retrofit = retrofit(okHttpClient)

    fun provideLoginApi(retrofit: Retrofit): AuthAPI = retrofit.create(AuthAPI::class.java)

    fun provideSBPPanelApi(retrofit: Retrofit): AuthAPI = retrofit.create(AuthAPI::class.java)

    fun provideTMDBApi(retrofit: Retrofit): AuthAPI = retrofit.create(AuthAPI::class.java)

    fun provideAuthRepository(authRepositoryImpl: AuthRepositoryInterfaceImpl): AuthRepositoryInterface = authRepositoryImpl

    fun provideMyCustomRepositoryClassObj(): MyCustomRepositoryClass = MyCustomRepositoryClass()
}
