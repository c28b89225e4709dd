package com.ironsource.mediationsdk.c;

import android.app.Activity;

/** Stand-in for the ad SDK's IntegrationHelper under the obfuscated name the app calls; there is no integration to check. */
public final class a {

  private a() {
  }

  /** validateIntegration(activity): does nothing. */
  public static void a(Activity activity) {
  }
}
