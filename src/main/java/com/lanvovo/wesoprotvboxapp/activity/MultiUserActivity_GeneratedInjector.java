/*
 * Lets the Hilt component inject dependencies into a MultiUserActivity instance.
 */
package com.lanvovo.wesoprotvboxapp.activity;

public interface MultiUserActivity_GeneratedInjector {
  void injectMultiUserActivity(MultiUserActivity multiUserActivity);
}
