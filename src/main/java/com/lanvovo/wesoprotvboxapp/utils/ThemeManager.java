/*
 * Maps a theme name to a style: only "default" applies AppTheme, while "red", "green" and any
 * unmatched name leave the context's theme as it is.
 */
package com.lanvovo.wesoprotvboxapp.utils;

import android.content.Context;

import com.lanvovo.wesoprotvboxapp.R;

public class ThemeManager {
  public static void setCustomizedThemes(Context context, String theme){
    // A switch on a null String throws NullPointerException, so callers must pass a non-null name.
    switch (theme){
      case "default":{
        context.setTheme(R.style.AppTheme);
        break;
      }
      case "red":{
        break;
      }
      case "green":{
        break;
      }
    }
  }
}
