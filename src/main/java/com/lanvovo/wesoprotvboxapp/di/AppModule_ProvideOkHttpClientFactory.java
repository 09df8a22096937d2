/*
 * Produces the general OkHttpClient by handing a BaseUrlInterceptor from its provider to
 * AppModule.provideOkHttpClient. Two other factories also return OkHttpClient and differ only in
 * the interceptor type they take. The interceptor type therefore determines which module method
 * builds the client.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import com.lanvovo.wesoprotvboxapp.interceptor.BaseUrlInterceptor;

public final class AppModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<BaseUrlInterceptor> baseUrlInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(Provider<BaseUrlInterceptor> baseUrlInterceptorProvider) {
    this.baseUrlInterceptorProvider = baseUrlInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves the interceptor and asks the module for a client again, with no caching
    // at this level.
    return provideOkHttpClient(baseUrlInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<BaseUrlInterceptor> baseUrlInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(baseUrlInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(BaseUrlInterceptor baseUrlInterceptor) {
    // A null client from the module raises a NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(baseUrlInterceptor));
  }
}
