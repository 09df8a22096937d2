/*
 * Wraps an OkHttpClient into a Retrofit through AppModule.provideRetrofit_TMDB. The client is
 * resolved lazily from okHttpClientProvider, and get() delegates to the static method.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofit_TMDBFactory implements Provider<Retrofit> {
  /**
   * Only the provider is held, so no client exists until get() runs.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofit_TMDBFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Every call repeats both the client lookup and the module call.
    return provideRetrofit_TMDB(okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofit_TMDBFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofit_TMDBFactory(okHttpClientProvider);
  }

  public static Retrofit provideRetrofit_TMDB(OkHttpClient okHttpClient) {
    // A null result from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit_TMDB(okHttpClient));
  }
}
