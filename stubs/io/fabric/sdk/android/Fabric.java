package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for Fabric's entry point: it starts nothing and only logs which kits were asked for. */
public final class Fabric {

  private static final String TAG = "Fabric";
  private static volatile boolean initialized;

  private Fabric() {
  }

  public static Fabric with(Context context, Kit... kits) {
    for (Kit kit : kits) {
      Log.d(TAG, "with " + kit.getClass().getSimpleName());
    }
    initialized = true;
    return new Fabric();
  }

  /** Whether with(...) was called. */
  public static boolean isInitialized() {
    return initialized;
  }
}
