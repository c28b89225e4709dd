package com.ironsource.adapters.supersonicads;

/** Stand-in for the ad SDK's SupersonicConfig; the stand-in SDK has no adapter to configure. */
public final class SupersonicConfig {

  private static final SupersonicConfig CONFIG = new SupersonicConfig();

  private SupersonicConfig() {
  }

  public static SupersonicConfig getConfigObj() {
    return CONFIG;
  }

  /** Does nothing: no adapter reads it. */
  public void setClientSideCallbacks(boolean clientSideCallbacks) {
  }
}
