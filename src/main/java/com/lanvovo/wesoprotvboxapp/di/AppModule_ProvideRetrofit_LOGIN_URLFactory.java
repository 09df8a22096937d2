/*
 * Wraps an OkHttpClient from okHttpClientProvider into a Retrofit through
 * AppModule.provideRetrofit_LOGIN_URL. Which of the OkHttpClient bindings arrives depends on how
 * okHttpClientProvider is wired, not on this class.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofit_LOGIN_URLFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofit_LOGIN_URLFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched only at this point, and a new module call happens on every invocation.
    return provideRetrofit_LOGIN_URL(okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofit_LOGIN_URLFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofit_LOGIN_URLFactory(okHttpClientProvider);
  }

  public static Retrofit provideRetrofit_LOGIN_URL(OkHttpClient okHttpClient) {
    // A null Retrofit from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit_LOGIN_URL(okHttpClient));
  }
}
