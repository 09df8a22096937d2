/*
 * Dagger factory whose Boolean comes from MultiUserViewModel_HiltModules.KeyModule.provide(),
 * which always returns true. create() returns the one instance held in InstanceHolder, which is
 * built when InstanceHolder is first loaded, so all callers share the same factory object.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel;

import dagger.internal.Factory;

public final class MultiUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MultiUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MultiUserViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final MultiUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiUserViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
