/*
 * Dagger provider that builds an ImportDataRepository from a MyCustomRepositoryClass, an
 * AuthRepositoryInterface, a UserRepository and a Context. Each get call resolves all four
 * providers in that order and calls the constructor, so a new repository is made every time and
 * any shared state comes only from what the providers return.
 */
package com.lanvovo.wesoprotvboxapp.repository;

import dagger.internal.Provider;

import android.content.Context;

import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface;

public final class ImportDataRepository_Factory implements Provider {
    private final Provider authRepoProvider;
    private final Provider contextProvider;
    private final Provider repoProvider;
    private final Provider userRepoProvider;

    /**
     * Positional order is repository, auth repository, user repository, context. The fields are
     * declared alphabetically, so follow these assignments, not the field list, when adding a
     * dependency.
     */
    public ImportDataRepository_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.repoProvider = provider;
        this.authRepoProvider = provider2;
        this.userRepoProvider = provider3;
        this.contextProvider = provider4;
    }

    public static ImportDataRepository_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new ImportDataRepository_Factory(provider, provider2, provider3, provider4);
    }

    public static ImportDataRepository newInstance(MyCustomRepositoryClass myCustomRepositoryClass, AuthRepositoryInterface authRepositoryInterface, UserRepository userRepository, Context context) {
        return new ImportDataRepository(myCustomRepositoryClass, authRepositoryInterface, userRepository, context);
    }

    @Override // C5.Provider
    public ImportDataRepository get() {
        // A provider that returns the wrong type fails here with ClassCastException, not when the
        // factory is constructed.
        return newInstance((MyCustomRepositoryClass) this.repoProvider.get(), (AuthRepositoryInterface) this.authRepoProvider.get(), (UserRepository) this.userRepoProvider.get(), (Context) this.contextProvider.get());
    }
}
