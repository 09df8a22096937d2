/*
 * Dagger factory that builds a MultiUserViewModel from four providers: login and settings
 * SharedPreferences, the user repository and the login validation repository. The providers are
 * stored at construction. Each get() reads one value from every provider in constructor order and
 * hands the values to newInstance, which calls the constructor directly.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.SharedPreferences;

import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository;
import com.lanvovo.wesoprotvboxapp.repository.UserRepository;

public final class MultiUserViewModel_Factory implements Factory<MultiUserViewModel> {
  /**
   * The login and settings providers share one type, so their argument position alone decides
   * which preferences the view model gets.
   */
  private final Provider<SharedPreferences> loginSharedPrefsProvider;

  private final Provider<SharedPreferences> settingsSharedPrefsProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<LoginValidationRepository> loginValidationRepositoryProvider;

  public MultiUserViewModel_Factory(Provider<SharedPreferences> loginSharedPrefsProvider,
      Provider<SharedPreferences> settingsSharedPrefsProvider,
      Provider<UserRepository> userRepoProvider,
      Provider<LoginValidationRepository> loginValidationRepositoryProvider) {
    this.loginSharedPrefsProvider = loginSharedPrefsProvider;
    this.settingsSharedPrefsProvider = settingsSharedPrefsProvider;
    this.userRepoProvider = userRepoProvider;
    this.loginValidationRepositoryProvider = loginValidationRepositoryProvider;
  }

  @Override
  public MultiUserViewModel get() {
    // Creates a separate MultiUserViewModel on each call; no instance is kept by the factory.
    return newInstance(loginSharedPrefsProvider.get(), settingsSharedPrefsProvider.get(), userRepoProvider.get(), loginValidationRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the providers in the same order.
   */
  public static MultiUserViewModel_Factory create(
      Provider<SharedPreferences> loginSharedPrefsProvider,
      Provider<SharedPreferences> settingsSharedPrefsProvider,
      Provider<UserRepository> userRepoProvider,
      Provider<LoginValidationRepository> loginValidationRepositoryProvider) {
    return new MultiUserViewModel_Factory(loginSharedPrefsProvider, settingsSharedPrefsProvider, userRepoProvider, loginValidationRepositoryProvider);
  }

  /**
   * Builds from already-resolved values and bypasses the providers; the argument order must follow
   * the MultiUserViewModel constructor.
   */
  public static MultiUserViewModel newInstance(SharedPreferences loginSharedPrefs,
      SharedPreferences settingsSharedPrefs, UserRepository userRepo,
      LoginValidationRepository loginValidationRepository) {
    return new MultiUserViewModel(loginSharedPrefs, settingsSharedPrefs, userRepo, loginValidationRepository);
  }
}
