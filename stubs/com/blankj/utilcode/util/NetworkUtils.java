package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for AndroidUtilCode's NetworkUtils: asks Android's ConnectivityManager. */
public final class NetworkUtils {

  private NetworkUtils() {
  }

  /** Whether the active network is connected; false when there is no application. */
  public static boolean isConnected() {
    Application app;
    try {
      app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      return false;
    }
    if (app == null) {
      return false;
    }
    ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (manager == null) {
      return false;
    }
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
}
