package com.lanvovo.wesoprotvboxapp.viewmodel;

import C5.d_2;

import android.content.SharedPreferences;

import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository;
import com.lanvovo.wesoprotvboxapp.repository.UserRepository;

/**
 * Builds a fresh MultiUserViewModel on every get(); this factory caches nothing.
 */
public final class MultiUserViewModel_Factory implements d_2<MultiUserViewModel> {
  private final d_2<SharedPreferences> loginSharedPrefsProvider;

  private final d_2<SharedPreferences> settingsSharedPrefsProvider;

  private final d_2<UserRepository> userRepoProvider;

  private final d_2<LoginValidationRepository> loginValidationRepositoryProvider;

  /**
   * Both SharedPreferences providers have the same type, so only argument order separates login
   * prefs from settings prefs.
   */
  public MultiUserViewModel_Factory(d_2<SharedPreferences> loginSharedPrefsProvider,
      d_2<SharedPreferences> settingsSharedPrefsProvider,
      d_2<UserRepository> userRepoProvider,
      d_2<LoginValidationRepository> loginValidationRepositoryProvider) {
    this.loginSharedPrefsProvider = loginSharedPrefsProvider;
    this.settingsSharedPrefsProvider = settingsSharedPrefsProvider;
    this.userRepoProvider = userRepoProvider;
    this.loginValidationRepositoryProvider = loginValidationRepositoryProvider;
  }

  @Override
  public MultiUserViewModel get() {
    // Each provider is queried on every call, in constructor order.
    return newInstance(loginSharedPrefsProvider.get(), settingsSharedPrefsProvider.get(), userRepoProvider.get(), loginValidationRepositoryProvider.get());
  }

  public static MultiUserViewModel_Factory create(
      d_2<SharedPreferences> loginSharedPrefsProvider,
      d_2<SharedPreferences> settingsSharedPrefsProvider,
      d_2<UserRepository> userRepoProvider,
      d_2<LoginValidationRepository> loginValidationRepositoryProvider) {
    return new MultiUserViewModel_Factory(loginSharedPrefsProvider, settingsSharedPrefsProvider, userRepoProvider, loginValidationRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; arguments pass straight through in
   * MultiUserViewModel's constructor order.
   */
  public static MultiUserViewModel newInstance(SharedPreferences loginSharedPrefs,
      SharedPreferences settingsSharedPrefs, UserRepository userRepo,
      LoginValidationRepository loginValidationRepository) {
    return new MultiUserViewModel(loginSharedPrefs, settingsSharedPrefs, userRepo, loginValidationRepository);
  }
}
