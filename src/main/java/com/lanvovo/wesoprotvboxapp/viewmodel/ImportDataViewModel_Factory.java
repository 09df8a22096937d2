package com.lanvovo.wesoprotvboxapp.viewmodel;

import C5.d_2;

import android.content.SharedPreferences;

import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface;
import com.lanvovo.wesoprotvboxapp.repository.ImportDataRepository;
import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository;
import com.lanvovo.wesoprotvboxapp.repository.UserRepository;

/**
 * Builds a fresh ImportDataViewModel on every get(); this factory caches nothing.
 */
public final class ImportDataViewModel_Factory implements d_2<ImportDataViewModel> {
  private final d_2<SharedPreferences> loginSharedPrefsProvider;

  private final d_2<SharedPreferences> settingsSharedPrefsProvider;

  private final d_2<AuthRepositoryInterface> authRepoProvider;

  private final d_2<UserRepository> userRepoProvider;

  private final d_2<ImportDataRepository> importRepoProvider;

  private final d_2<LoginValidationRepository> loginValidationRepositoryProvider;

  /**
   * Both SharedPreferences providers have the same type, so only argument order separates login
   * prefs from settings prefs; swapping them still compiles.
   */
  public ImportDataViewModel_Factory(d_2<SharedPreferences> loginSharedPrefsProvider,
      d_2<SharedPreferences> settingsSharedPrefsProvider,
      d_2<AuthRepositoryInterface> authRepoProvider, d_2<UserRepository> userRepoProvider,
      d_2<ImportDataRepository> importRepoProvider,
      d_2<LoginValidationRepository> loginValidationRepositoryProvider) {
    this.loginSharedPrefsProvider = loginSharedPrefsProvider;
    this.settingsSharedPrefsProvider = settingsSharedPrefsProvider;
    this.authRepoProvider = authRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.importRepoProvider = importRepoProvider;
    this.loginValidationRepositoryProvider = loginValidationRepositoryProvider;
  }

  @Override
  public ImportDataViewModel get() {
    // Each provider is queried on every call, in constructor order, so each new view model
    // receives whatever the providers currently return.
    return newInstance(loginSharedPrefsProvider.get(), settingsSharedPrefsProvider.get(), authRepoProvider.get(), userRepoProvider.get(), importRepoProvider.get(), loginValidationRepositoryProvider.get());
  }

  public static ImportDataViewModel_Factory create(
      d_2<SharedPreferences> loginSharedPrefsProvider,
      d_2<SharedPreferences> settingsSharedPrefsProvider,
      d_2<AuthRepositoryInterface> authRepoProvider, d_2<UserRepository> userRepoProvider,
      d_2<ImportDataRepository> importRepoProvider,
      d_2<LoginValidationRepository> loginValidationRepositoryProvider) {
    return new ImportDataViewModel_Factory(loginSharedPrefsProvider, settingsSharedPrefsProvider, authRepoProvider, userRepoProvider, importRepoProvider, loginValidationRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; arguments pass straight through in
   * ImportDataViewModel's constructor order.
   */
  public static ImportDataViewModel newInstance(SharedPreferences loginSharedPrefs,
      SharedPreferences settingsSharedPrefs, AuthRepositoryInterface authRepo,
      UserRepository userRepo, ImportDataRepository importRepo,
      LoginValidationRepository loginValidationRepository) {
    return new ImportDataViewModel(loginSharedPrefs, settingsSharedPrefs, authRepo, userRepo, importRepo, loginValidationRepository);
  }
}
