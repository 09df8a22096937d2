/*
 * Supplies the AuthRepositoryInterface binding by taking an AuthRepositoryInterfaceImpl from the
 * injected provider and passing it to AppModule's provideAuthRepository. get() resolves the
 * dependency on each call. The static provideAuthRepository lets a caller that already holds an
 * implementation reach the module without going through a provider.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.lanvovo.wesoprotvboxapp.impl.AuthRepositoryInterfaceImpl;
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface;

public final class AppModule_ProvideAuthRepositoryFactory implements Provider<AuthRepositoryInterface> {
  /**
   * The provider is kept rather than its value, so the implementation is not created until get()
   * is first called.
   */
  private final Provider<AuthRepositoryInterfaceImpl> authRepositoryImplProvider;

  public AppModule_ProvideAuthRepositoryFactory(
      Provider<AuthRepositoryInterfaceImpl> authRepositoryImplProvider) {
    this.authRepositoryImplProvider = authRepositoryImplProvider;
  }

  @Override
  public AuthRepositoryInterface get() {
    // Nothing is cached here: each call pulls a value from the upstream provider and runs the
    // module method again.
    return provideAuthRepository(authRepositoryImplProvider.get());
  }

  public static AppModule_ProvideAuthRepositoryFactory create(
      Provider<AuthRepositoryInterfaceImpl> authRepositoryImplProvider) {
    return new AppModule_ProvideAuthRepositoryFactory(authRepositoryImplProvider);
  }

  public static AuthRepositoryInterface provideAuthRepository(
      AuthRepositoryInterfaceImpl authRepositoryImpl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthRepository(authRepositoryImpl));
  }
}
