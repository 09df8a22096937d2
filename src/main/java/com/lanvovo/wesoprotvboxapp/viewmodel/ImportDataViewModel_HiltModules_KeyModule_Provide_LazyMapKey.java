/*
 * Stores ImportDataViewModel's fully qualified class name as a string key, plus a static field
 * typed to that view model.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel;

public final class ImportDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lanvovo.wesoprotvboxapp.viewmodel.ImportDataViewModel";

  static ImportDataViewModel keepFieldType;
}
