package com.blankj.utilcode.util;

import android.content.res.Resources;

/** Stand-in for AndroidUtilCode's ScreenUtils under the obfuscated name the app calls; reads Android's DisplayMetrics. */
public final class ae {

  private ae() {
  }

  /** getScreenWidth(): the screen width in px. */
  public static int a() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }
}
