/*
 * Dagger factory that builds a LoginViewModel from four providers: login and settings
 * SharedPreferences, the auth repository and the login validation repository. The providers are
 * stored at construction. Each get() reads one value from every provider in constructor order and
 * passes the values to newInstance, which calls the constructor directly.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.SharedPreferences;

import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface;
import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Both SharedPreferences providers have the same type, so only their position keeps login and
   * settings apart; swapping them compiles but swaps what the view model reads.
   */
  private final Provider<SharedPreferences> loginSharedPrefsProvider;

  private final Provider<SharedPreferences> settingsSharedPrefsProvider;

  private final Provider<AuthRepositoryInterface> authRepoProvider;

  private final Provider<LoginValidationRepository> loginValidationRepositoryProvider;

  public LoginViewModel_Factory(Provider<SharedPreferences> loginSharedPrefsProvider,
      Provider<SharedPreferences> settingsSharedPrefsProvider,
      Provider<AuthRepositoryInterface> authRepoProvider,
      Provider<LoginValidationRepository> loginValidationRepositoryProvider) {
    this.loginSharedPrefsProvider = loginSharedPrefsProvider;
    this.settingsSharedPrefsProvider = settingsSharedPrefsProvider;
    this.authRepoProvider = authRepoProvider;
    this.loginValidationRepositoryProvider = loginValidationRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Returns a new LoginViewModel on every call, because the factory itself caches nothing.
    return newInstance(loginSharedPrefsProvider.get(), settingsSharedPrefsProvider.get(), authRepoProvider.get(), loginValidationRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the same four providers in the same order.
   */
  public static LoginViewModel_Factory create(
      Provider<SharedPreferences> loginSharedPrefsProvider,
      Provider<SharedPreferences> settingsSharedPrefsProvider,
      Provider<AuthRepositoryInterface> authRepoProvider,
      Provider<LoginValidationRepository> loginValidationRepositoryProvider) {
    return new LoginViewModel_Factory(loginSharedPrefsProvider, settingsSharedPrefsProvider, authRepoProvider, loginValidationRepositoryProvider);
  }

  /**
   * Builds from already-resolved values without touching any provider; the order must match the
   * LoginViewModel constructor.
   */
  public static LoginViewModel newInstance(SharedPreferences loginSharedPrefs,
      SharedPreferences settingsSharedPrefs, AuthRepositoryInterface authRepo,
      LoginValidationRepository loginValidationRepository) {
    return new LoginViewModel(loginSharedPrefs, settingsSharedPrefs, authRepo, loginValidationRepository);
  }
}
