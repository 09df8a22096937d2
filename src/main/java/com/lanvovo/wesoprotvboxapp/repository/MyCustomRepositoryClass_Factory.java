/*
 * Dagger provider for MyCustomRepositoryClass with no dependencies. create always returns the
 * single holder-held factory, and get builds a new repository on each call.
 */
package com.lanvovo.wesoprotvboxapp.repository;

import dagger.internal.Provider;

public final class MyCustomRepositoryClass_Factory implements Provider {

    /**
     * Java initializes this holder only on first access, so INSTANCE is created lazily and only
     * once.
     */
    public static final class InstanceHolder {
        static final MyCustomRepositoryClass_Factory INSTANCE = new MyCustomRepositoryClass_Factory();

        private InstanceHolder() {
        }
    }

    public static MyCustomRepositoryClass_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MyCustomRepositoryClass newInstance() {
        return new MyCustomRepositoryClass();
    }

    @Override // dagger.internal.Provider
    public MyCustomRepositoryClass get() {
        return newInstance();
    }
}
