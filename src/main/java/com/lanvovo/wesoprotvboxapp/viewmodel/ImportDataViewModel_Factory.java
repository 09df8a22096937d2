/*
 * Dagger factory that builds an ImportDataViewModel from six providers: login and settings
 * SharedPreferences, the auth, user and import-data repositories, and the login validation
 * repository. The constructor or create() stores the providers. Each get() asks every provider for
 * a value in constructor order and passes the values to newInstance, which calls the view-model
 * constructor directly.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.SharedPreferences;

import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface;
import com.lanvovo.wesoprotvboxapp.repository.ImportDataRepository;
import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository;
import com.lanvovo.wesoprotvboxapp.repository.UserRepository;

public final class ImportDataViewModel_Factory implements Factory<ImportDataViewModel> {
  /**
   * The login and settings providers share the type Provider<SharedPreferences>, so only argument
   * position tells them apart; swapping them at construction would swap the preferences each view
   * model reads, with no compile error.
   */
  private final Provider<SharedPreferences> loginSharedPrefsProvider;

  private final Provider<SharedPreferences> settingsSharedPrefsProvider;

  /**
   * Typed as the AuthRepositoryInterface, so whichever implementation the graph binds is what the
   * view model receives.
   */
  private final Provider<AuthRepositoryInterface> authRepoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<ImportDataRepository> importRepoProvider;

  private final Provider<LoginValidationRepository> loginValidationRepositoryProvider;

  public ImportDataViewModel_Factory(Provider<SharedPreferences> loginSharedPrefsProvider,
      Provider<SharedPreferences> settingsSharedPrefsProvider,
      Provider<AuthRepositoryInterface> authRepoProvider, Provider<UserRepository> userRepoProvider,
      Provider<ImportDataRepository> importRepoProvider,
      Provider<LoginValidationRepository> loginValidationRepositoryProvider) {
    this.loginSharedPrefsProvider = loginSharedPrefsProvider;
    this.settingsSharedPrefsProvider = settingsSharedPrefsProvider;
    this.authRepoProvider = authRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.importRepoProvider = importRepoProvider;
    this.loginValidationRepositoryProvider = loginValidationRepositoryProvider;
  }

  @Override
  public ImportDataViewModel get() {
    // Builds a new view model on every call; the factory keeps no instance, so any reuse depends
    // on the caller or the providers themselves.
    return newInstance(loginSharedPrefsProvider.get(), settingsSharedPrefsProvider.get(), authRepoProvider.get(), userRepoProvider.get(), importRepoProvider.get(), loginValidationRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the same six providers in the same order.
   */
  public static ImportDataViewModel_Factory create(
      Provider<SharedPreferences> loginSharedPrefsProvider,
      Provider<SharedPreferences> settingsSharedPrefsProvider,
      Provider<AuthRepositoryInterface> authRepoProvider, Provider<UserRepository> userRepoProvider,
      Provider<ImportDataRepository> importRepoProvider,
      Provider<LoginValidationRepository> loginValidationRepositoryProvider) {
    return new ImportDataViewModel_Factory(loginSharedPrefsProvider, settingsSharedPrefsProvider, authRepoProvider, userRepoProvider, importRepoProvider, loginValidationRepositoryProvider);
  }

  /**
   * Builds the view model from already-resolved values and skips the providers entirely; the
   * argument order must match the ImportDataViewModel constructor.
   */
  public static ImportDataViewModel newInstance(SharedPreferences loginSharedPrefs,
      SharedPreferences settingsSharedPrefs, AuthRepositoryInterface authRepo,
      UserRepository userRepo, ImportDataRepository importRepo,
      LoginValidationRepository loginValidationRepository) {
    return new ImportDataViewModel(loginSharedPrefs, settingsSharedPrefs, authRepo, userRepo, importRepo, loginValidationRepository);
  }
}
