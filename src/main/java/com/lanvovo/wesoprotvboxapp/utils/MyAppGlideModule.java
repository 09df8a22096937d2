/*
 * Extends Glide's AppGlideModule without overriding any of its methods.
 */
package com.lanvovo.wesoprotvboxapp.utils;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {}
