/*
 * Dagger provider for BaseURLInterceptorSBP that resolves a SharedPreferences and a Context from
 * its providers and builds a new interceptor on every get call.
 */
package com.lanvovo.wesoprotvboxapp.interceptor;

import dagger.internal.Provider;

import android.content.Context;
import android.content.SharedPreferences;

public final class BaseURLInterceptorSBP_Factory implements Provider {
    private final Provider contextProvider;
    private final Provider sharedPreferencesProvider;

    /**
     * The first argument becomes the preferences provider and the second the context provider,
     * matching newInstance's parameter order, although the fields are declared the other way
     * round.
     */
    public BaseURLInterceptorSBP_Factory(Provider provider, Provider provider2) {
        this.sharedPreferencesProvider = provider;
        this.contextProvider = provider2;
    }

    public static BaseURLInterceptorSBP_Factory create(Provider provider, Provider provider2) {
        return new BaseURLInterceptorSBP_Factory(provider, provider2);
    }

    public static BaseURLInterceptorSBP newInstance(SharedPreferences sharedPreferences, Context context) {
        return new BaseURLInterceptorSBP(sharedPreferences, context);
    }

    @Override // dagger.internal.Provider
    public BaseURLInterceptorSBP get() {
        return newInstance((SharedPreferences) this.sharedPreferencesProvider.get(), (Context) this.contextProvider.get());
    }
}
