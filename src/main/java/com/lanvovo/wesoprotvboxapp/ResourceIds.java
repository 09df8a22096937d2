package com.lanvovo.wesoprotvboxapp;

/**
 * The app's resource ids under the name the code imports: each nested class is R's.
 */
public final class ResourceIds {
  public static final class id extends R.id {}
  public static final class layout extends R.layout {}
  public static final class string extends R.string {}
  public static final class color extends R.color {}
  public static final class drawable extends R.drawable {}
  public static final class style extends R.style {}
  public static final class attr extends R.attr {}
}
