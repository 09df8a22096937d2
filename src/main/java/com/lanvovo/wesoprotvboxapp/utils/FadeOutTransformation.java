/*
 * Plugs into ViewPager2 as a page transformer, but transformPage leaves the page unchanged at
 * every position.
 */
package com.lanvovo.wesoprotvboxapp.utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class FadeOutTransformation implements ViewPager2.PageTransformer{
  @Override
  public void transformPage(View page, float position) {
  }
}
