/*
 * Builds the AuthAPI for login by handing a Retrofit from retrofitProvider to
 * AppModule.provideLoginApi, either through get() or directly through the static method.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.lanvovo.wesoprotvboxapp.network.AuthAPI;

import retrofit2.Retrofit;

public final class AppModule_ProvideLoginApiFactory implements Provider<AuthAPI> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideLoginApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthAPI get() {
    // The Retrofit is resolved only when get() runs, so constructing this factory does not build
    // the network stack.
    return provideLoginApi(retrofitProvider.get());
  }

  public static AppModule_ProvideLoginApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideLoginApiFactory(retrofitProvider);
  }

  public static AuthAPI provideLoginApi(Retrofit retrofit) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLoginApi(retrofit));
  }
}
