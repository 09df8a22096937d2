/*
 * Application base that owns the app-wide Dagger singleton component and injects the concrete
 * application into it during onCreate. The component manager obtains the component from a supplier
 * that builds it with this application as its context module. Both generatedComponent() and
 * componentManager() go through the same manager field.
 */
package com.lanvovo.wesoprotvboxapp.utils;

import android.app.Application;


public abstract class Hilt_MyCustomApplicationClass extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Guards hiltInternalInject so the injector runs at most once, even if onCreate or a subclass
     * calls it again.
     */
    private boolean injected = false;

    /**
     * The supplier passes the application itself into ApplicationContextModule, so the application
     * context binding in the graph is this instance.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerMyCustomApplicationClass_HiltComponents_SingletonC.builder().applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_MyCustomApplicationClass.this)).build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManagerInternal() {
        return this.componentManager;
    }

    /**
     * Casts the component to the application injector and fills this instance's injected fields;
     * the flag is set before the call, so a failed injection is not retried.
     */
    public void hiltInternalInject() {
        if (!injected) {
            this.injected = true;
            ((MyCustomApplicationClass_GeneratedInjector) generatedComponent()).injectMyCustomApplicationClass((MyCustomApplicationClass) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate(), so injected fields are already set when the
        // rest of onCreate runs.
        hiltInternalInject();
        super.onCreate();
    }
}
