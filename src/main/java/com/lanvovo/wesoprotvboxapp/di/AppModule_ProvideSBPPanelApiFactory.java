/*
 * Builds an AuthAPI from a Retrofit via AppModule.provideSBPPanelApi. The login, SBP-panel and
 * TMDB API factories all return AuthAPI and differ only in the module method and in the Retrofit
 * they are handed.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.lanvovo.wesoprotvboxapp.network.AuthAPI;

import retrofit2.Retrofit;

public final class AppModule_ProvideSBPPanelApiFactory implements Provider<AuthAPI> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideSBPPanelApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthAPI get() {
    // The Retrofit is resolved only when this runs, and the module is called anew each time.
    return provideSBPPanelApi(retrofitProvider.get());
  }

  public static AppModule_ProvideSBPPanelApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideSBPPanelApiFactory(retrofitProvider);
  }

  public static AuthAPI provideSBPPanelApi(Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSBPPanelApi(retrofit));
  }
}
