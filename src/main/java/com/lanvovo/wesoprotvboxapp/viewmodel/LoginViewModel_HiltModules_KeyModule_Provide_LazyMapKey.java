/*
 * Holds LoginViewModel's qualified class name as a string, plus a static typed field.
 */
package com.lanvovo.wesoprotvboxapp.viewmodel;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lanvovo.wesoprotvboxapp.viewmodel.LoginViewModel";

  static LoginViewModel keepFieldType;
}
