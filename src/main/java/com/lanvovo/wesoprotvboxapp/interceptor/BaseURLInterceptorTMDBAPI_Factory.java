/*
 * Dagger provider that builds a new BaseURLInterceptorTMDBAPI from a Context on each get call;
 * unlike the other base URL interceptor factories here, it needs no SharedPreferences.
 */
package com.lanvovo.wesoprotvboxapp.interceptor;

import dagger.internal.Provider;

import android.content.Context;

public final class BaseURLInterceptorTMDBAPI_Factory implements Provider {
    private final Provider contextProvider;

    public BaseURLInterceptorTMDBAPI_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static BaseURLInterceptorTMDBAPI_Factory create(Provider provider) {
        return new BaseURLInterceptorTMDBAPI_Factory(provider);
    }

    public static BaseURLInterceptorTMDBAPI newInstance(Context context) {
        return new BaseURLInterceptorTMDBAPI(context);
    }

    @Override // dagger.internal.Provider
    public BaseURLInterceptorTMDBAPI get() {
        // The provider's result is cast to Context, so a provider of another type fails here with
        // ClassCastException.
        return newInstance((Context) this.contextProvider.get());
    }
}
