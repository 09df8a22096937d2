/*
 * Dagger provider for BaseUrlInterceptor: each get call pulls a SharedPreferences and a Context
 * from the stored providers and constructs a fresh interceptor with them.
 */
package com.lanvovo.wesoprotvboxapp.interceptor;

import dagger.internal.Provider;

import android.content.Context;
import android.content.SharedPreferences;

public final class BaseUrlInterceptor_Factory implements Provider {
    private final Provider contextProvider;
    private final Provider sharedPreferencesProvider;

    /**
     * Order matters: provider one supplies SharedPreferences and provider two the Context. create
     * passes them through unchanged, so callers must supply them in that order.
     */
    public BaseUrlInterceptor_Factory(Provider provider, Provider provider2) {
        this.sharedPreferencesProvider = provider;
        this.contextProvider = provider2;
    }

    public static BaseUrlInterceptor_Factory create(Provider provider, Provider provider2) {
        return new BaseUrlInterceptor_Factory(provider, provider2);
    }

    public static BaseUrlInterceptor newInstance(SharedPreferences sharedPreferences, Context context) {
        return new BaseUrlInterceptor(sharedPreferences, context);
    }

    @Override // dagger.internal.Provider
    public BaseUrlInterceptor get() {
        return newInstance((SharedPreferences) this.sharedPreferencesProvider.get(), (Context) this.contextProvider.get());
    }
}
