/*
 * Groups two nested holders for ImportDataViewModel: BindsModule declares it as a ViewModel, and
 * KeyModule.provide() always returns true.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ImportDataViewModel_HiltModules {
  private ImportDataViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    public abstract ViewModel binds(ImportDataViewModel vm);

    private BindsModule() {
    }
  }

  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }
}
