/*
 * Dagger provider for LoginValidationRepository, which takes a repository, an auth repository, a
 * Context and two SharedPreferences instances. The factory only stores providers; each get call
 * resolves all five in constructor order and returns a new repository.
 */
package com.lanvovo.wesoprotvboxapp.repository;

import dagger.internal.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface;

public final class LoginValidationRepository_Factory implements Provider {
    private final Provider authRepoProvider;
    private final Provider contextProvider;
    private final Provider loginSharedPrefsProvider;
    private final Provider repoProvider;
    private final Provider settingsSharedPrefsProvider;

    /**
     * Order is repository, auth repository, context, login preferences, settings preferences. The
     * last two share a type, so swapping them compiles yet hands the repository the wrong
     * preferences.
     */
    public LoginValidationRepository_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.repoProvider = provider;
        this.authRepoProvider = provider2;
        this.contextProvider = provider3;
        this.loginSharedPrefsProvider = provider4;
        this.settingsSharedPrefsProvider = provider5;
    }

    public static LoginValidationRepository_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new LoginValidationRepository_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static LoginValidationRepository newInstance(MyCustomRepositoryClass myCustomRepositoryClass, AuthRepositoryInterface authRepositoryInterface, Context context, SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        return new LoginValidationRepository(myCustomRepositoryClass, authRepositoryInterface, context, sharedPreferences, sharedPreferences2);
    }

    @Override // dagger.internal.Provider
    public LoginValidationRepository get() {
        // The casts are not checked at compile time; a mismatched provider throws
        // ClassCastException when get runs.
        return newInstance((MyCustomRepositoryClass) this.repoProvider.get(), (AuthRepositoryInterface) this.authRepoProvider.get(), (Context) this.contextProvider.get(), (SharedPreferences) this.loginSharedPrefsProvider.get(), (SharedPreferences) this.settingsSharedPrefsProvider.get());
    }
}
