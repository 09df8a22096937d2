/*
 * Wraps an OkHttpClient from okHttpClientProvider into a Retrofit through
 * AppModule.provideRetrofit_SBP_PANEL_BASE_URL. It has the same shape as the login and TMDB
 * Retrofit factories; only the module method invoked differs.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofit_SBP_PANEL_BASE_URLFactory implements Provider<Retrofit> {
  /**
   * Declared as a plain Provider<OkHttpClient>, so the type alone does not tie it to the SBP-panel
   * client; that choice comes from the wiring.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofit_SBP_PANEL_BASE_URLFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client and calls the module on each invocation, with nothing stored between
    // calls.
    return provideRetrofit_SBP_PANEL_BASE_URL(okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofit_SBP_PANEL_BASE_URLFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofit_SBP_PANEL_BASE_URLFactory(okHttpClientProvider);
  }

  public static Retrofit provideRetrofit_SBP_PANEL_BASE_URL(OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit_SBP_PANEL_BASE_URL(okHttpClient));
  }
}
