package com.blankj.utilcode.util;

import android.content.res.Resources;

/** Stand-in for AndroidUtilCode's ScreenUtils: reads Android's DisplayMetrics. */
public final class ScreenUtils {

  private ScreenUtils() {
  }

  /** The screen width in px. */
  public static int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }
}
