/*
 * Converts a Locale array into an Android LocaleList through the LocaleList array constructor.
 */
package com.lanvovo.wesoprotvboxapp.utils;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListHelper {
  public static LocaleList toLocaleList(Locale[] input)
  {
    return new LocaleList(input);
  }
}
