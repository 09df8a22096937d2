/*
 * Declares one method that injects dependencies into a SplashActivity.
 */
package com.lanvovo.wesoprotvboxapp.activity;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
