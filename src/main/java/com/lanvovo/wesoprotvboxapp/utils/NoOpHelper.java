/*
 * Holder for one static method that takes no input and does nothing.
 */
package com.lanvovo.wesoprotvboxapp.utils;

public abstract class NoOpHelper {
  public static void doNothing(){}
}
