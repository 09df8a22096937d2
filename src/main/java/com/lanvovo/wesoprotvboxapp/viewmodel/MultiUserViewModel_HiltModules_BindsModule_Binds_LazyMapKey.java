/*
 * Stores MultiUserViewModel's fully qualified class name as a string key, next to a static field
 * of that type.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel;

public final class MultiUserViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lanvovo.wesoprotvboxapp.viewmodel.MultiUserViewModel";

  static MultiUserViewModel keepFieldType;
}
