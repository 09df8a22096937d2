/*
 * Injection contract for the custom application; the singleton component implements it, and
 * Hilt_MyCustomApplicationClass calls it once.
 */
package com.lanvovo.wesoprotvboxapp.utils;

public interface MyCustomApplicationClass_GeneratedInjector {
  void injectMyCustomApplicationClass(MyCustomApplicationClass myCustomApplicationClass);
}
