/*
 * Produces the OkHttpClient built around a BaseURLInterceptorTMDBAPI through
 * AppModule.provideOkHttpClientTMDBAPI. get() pulls the interceptor from the provider, and the
 * static method runs the module directly for callers that already hold an interceptor.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import com.lanvovo.wesoprotvboxapp.interceptor.BaseURLInterceptorTMDBAPI;

public final class AppModule_ProvideOkHttpClientTMDBAPIFactory implements Provider<OkHttpClient> {
  /**
   * Typed to BaseURLInterceptorTMDBAPI, so only that interceptor type can be supplied to this
   * client.
   */
  private final Provider<BaseURLInterceptorTMDBAPI> baseUrlInterceptorProvider;

  public AppModule_ProvideOkHttpClientTMDBAPIFactory(
      Provider<BaseURLInterceptorTMDBAPI> baseUrlInterceptorProvider) {
    this.baseUrlInterceptorProvider = baseUrlInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // No client is retained; each call repeats the interceptor lookup and the module call.
    return provideOkHttpClientTMDBAPI(baseUrlInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientTMDBAPIFactory create(
      Provider<BaseURLInterceptorTMDBAPI> baseUrlInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientTMDBAPIFactory(baseUrlInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientTMDBAPI(
      BaseURLInterceptorTMDBAPI baseUrlInterceptor) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClientTMDBAPI(baseUrlInterceptor));
  }
}
