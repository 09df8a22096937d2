package com.lanvovo.wesoprotvboxapp.utils;

import android.app.Application;

import m5.e_2;

public abstract class Hilt_MyCustomApplicationClass extends Application implements s5.b_2 {
    private boolean injected = false;

    private final m5.d_2 componentManager = new m5.d_2(new e_2() {
        @Override
        public Object get() {
            return DaggerMyCustomApplicationClass_HiltComponents_SingletonC.builder().applicationContextModule(new n5.a_2(Hilt_MyCustomApplicationClass.this)).build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public s5.b_2 componentManager() {
        return componentManagerInternal();
    }

    public final m5.d_2 componentManagerInternal() {
        return this.componentManager;
    }

    public void hiltInternalInject() {
        // The flag makes repeat calls do nothing, so fields are injected at most once per
        // application instance.
        if (!injected) {
            this.injected = true;
            ((MyCustomApplicationClass_GeneratedInjector) generatedComponent()).injectMyCustomApplicationClass((MyCustomApplicationClass) s5.d_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so injected fields are already set when the rest
        // of startup runs.
        hiltInternalInject();
        super.onCreate();
    }
}
