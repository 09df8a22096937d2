package com.lanvovo.wesoprotvboxapp;

/**
 * The build's constants that the code reads (the Android build would generate this class):
 * FLAVOR names the product flavour, "atv" being the Android TV build.
 */
public final class BuildConfig {
  public static final String FLAVOR = "atv";

  private BuildConfig() {
  }
}
