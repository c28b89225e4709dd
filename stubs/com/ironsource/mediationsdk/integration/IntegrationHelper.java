package com.ironsource.mediationsdk.integration;

import android.app.Activity;

/** Stand-in for the ad SDK's IntegrationHelper; there is no integration to check. */
public final class IntegrationHelper {

  private IntegrationHelper() {
  }

  /** Does nothing. */
  public static void validateIntegration(Activity activity) {
  }
}
