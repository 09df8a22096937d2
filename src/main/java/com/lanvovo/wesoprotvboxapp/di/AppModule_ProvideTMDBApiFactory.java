/*
 * Builds an AuthAPI from a Retrofit via AppModule.provideTMDBApi. get() resolves the Retrofit, and
 * the static method serves callers that already hold one.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.lanvovo.wesoprotvboxapp.network.AuthAPI;

import retrofit2.Retrofit;

public final class AppModule_ProvideTMDBApiFactory implements Provider<AuthAPI> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideTMDBApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthAPI get() {
    // Each call resolves the Retrofit and invokes the module again, with no caching here.
    return provideTMDBApi(retrofitProvider.get());
  }

  public static AppModule_ProvideTMDBApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideTMDBApiFactory(retrofitProvider);
  }

  public static AuthAPI provideTMDBApi(Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTMDBApi(retrofit));
  }
}
