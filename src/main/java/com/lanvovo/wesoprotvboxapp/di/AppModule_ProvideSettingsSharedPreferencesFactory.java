/*
 * Yields the settings SharedPreferences by passing a Context from contextProvider to
 * AppModule.provideSettingsSharedPreferences. It mirrors the login preferences factory, but the
 * separate module method keeps the settings binding distinct from the login one.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppModule_ProvideSettingsSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSettingsSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched per call, and this factory never holds the preferences object itself.
    return provideSettingsSharedPreferences(contextProvider.get());
  }

  public static AppModule_ProvideSettingsSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSettingsSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSettingsSharedPreferences(Context context) {
    // A null preferences object from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSettingsSharedPreferences(context));
  }
}
