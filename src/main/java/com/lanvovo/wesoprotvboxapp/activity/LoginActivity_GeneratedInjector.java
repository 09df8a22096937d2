/*
 * Declares the one method that injects dependencies into a LoginActivity.
 */
package com.lanvovo.wesoprotvboxapp.activity;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
