/*
 * Yields the SharedPreferences used for login data by passing a Context from contextProvider to
 * AppModule.provideLoginSharedPreferences. The settings factory has the same shape but calls a
 * different module method, so the two bindings come from separate module calls.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppModule_ProvideLoginSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLoginSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is looked up on every call, and this factory holds no preferences object of its
    // own.
    return provideLoginSharedPreferences(contextProvider.get());
  }

  public static AppModule_ProvideLoginSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideLoginSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideLoginSharedPreferences(Context context) {
    // Fails with a NullPointerException if the module returns null for the given Context.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLoginSharedPreferences(context));
  }
}
