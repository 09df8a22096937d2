/*
 * Dagger provider that builds an AuthRepositoryInterfaceImpl from three AuthAPI clients and a
 * SharedPreferences instance. It only holds the four providers; each get call resolves them in
 * constructor order and creates a new repository, so nothing is cached here.
 */
package com.lanvovo.wesoprotvboxapp.impl;

import dagger.internal.Provider;

import android.content.SharedPreferences;

import com.lanvovo.wesoprotvboxapp.network.AuthAPI;

public final class AuthRepositoryInterfaceImpl_Factory implements Provider {
    private final Provider apiServiceLoginProvider;
    private final Provider apiServiceSBPProvider;
    private final Provider apiServiceTMDBProvider;
    private final Provider loginSharedPrefsProvider;

    /**
     * Arguments are positional: login API, SBP API, TMDB API, then login preferences. The three
     * AuthAPI slots share one type, so a swapped order still compiles but wires the wrong client.
     */
    public AuthRepositoryInterfaceImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.apiServiceLoginProvider = provider;
        this.apiServiceSBPProvider = provider2;
        this.apiServiceTMDBProvider = provider3;
        this.loginSharedPrefsProvider = provider4;
    }

    public static AuthRepositoryInterfaceImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new AuthRepositoryInterfaceImpl_Factory(provider, provider2, provider3, provider4);
    }

    public static AuthRepositoryInterfaceImpl newInstance(AuthAPI authAPI, AuthAPI authAPI2, AuthAPI authAPI3, SharedPreferences sharedPreferences) {
        return new AuthRepositoryInterfaceImpl(authAPI, authAPI2, authAPI3, sharedPreferences);
    }

    @Override // dagger.internal.Provider
    public AuthRepositoryInterfaceImpl get() {
        // Each cast throws ClassCastException if a provider yields an object of another type.
        return newInstance((AuthAPI) this.apiServiceLoginProvider.get(), (AuthAPI) this.apiServiceSBPProvider.get(), (AuthAPI) this.apiServiceTMDBProvider.get(), (SharedPreferences) this.loginSharedPrefsProvider.get());
    }
}
