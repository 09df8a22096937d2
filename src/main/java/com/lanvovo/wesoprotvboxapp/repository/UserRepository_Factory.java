/*
 * Dagger provider that builds a UserRepository from a MyCustomRepositoryClass, an
 * AuthRepositoryInterface and a Context. It resolves the three providers afresh on each get call
 * and returns a new repository each time.
 */
package com.lanvovo.wesoprotvboxapp.repository;

import dagger.internal.Provider;

import android.content.Context;

import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface;

public final class UserRepository_Factory implements Provider {
    private final Provider authRepoProvider;
    private final Provider contextProvider;
    private final Provider repoProvider;

    /**
     * Arguments are taken as repository, auth repository, context. create passes them in
     * unchanged, so callers must keep that order.
     */
    public UserRepository_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.repoProvider = provider;
        this.authRepoProvider = provider2;
        this.contextProvider = provider3;
    }

    public static UserRepository_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new UserRepository_Factory(provider, provider2, provider3);
    }

    public static UserRepository newInstance(MyCustomRepositoryClass myCustomRepositoryClass, AuthRepositoryInterface authRepositoryInterface, Context context) {
        return new UserRepository(myCustomRepositoryClass, authRepositoryInterface, context);
    }

    @Override // C5.Provider
    public UserRepository get() {
        return newInstance((MyCustomRepositoryClass) this.repoProvider.get(), (AuthRepositoryInterface) this.authRepoProvider.get(), (Context) this.contextProvider.get());
    }
}
