/*
 * Dagger provider for CustomNetworkRepositoryClass, which has no dependencies. The factory is one
 * shared instance, while every get call constructs a new repository.
 */
package com.lanvovo.wesoprotvboxapp.repository;

import dagger.internal.Provider;

public final class CustomNetworkRepositoryClass_Factory implements Provider {

    /**
     * Java class initialization creates INSTANCE once, thread-safely, when create first reads it.
     */
    public static final class InstanceHolder {
        static final CustomNetworkRepositoryClass_Factory INSTANCE = new CustomNetworkRepositoryClass_Factory();

        private InstanceHolder() {
        }
    }

    public static CustomNetworkRepositoryClass_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CustomNetworkRepositoryClass newInstance() {
        return new CustomNetworkRepositoryClass();
    }

    @Override // C5.Provider
    public CustomNetworkRepositoryClass get() {
        return newInstance();
    }
}
