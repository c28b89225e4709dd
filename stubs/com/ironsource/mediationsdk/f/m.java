package com.ironsource.mediationsdk.f;

import com.ironsource.mediationsdk.d.b;

/**
 * Stand-in for the ad SDK's InterstitialListener under the obfuscated name the app implements; the
 * stand-in SDK never calls it. A, B, C and E are the ready, opened, show-succeeded and clicked
 * callbacks (the app leaves them empty).
 */
public interface m {
  void A();

  void B();

  void C();

  /** onInterstitialAdClosed (the app loads the next one). */
  void D();

  void E();

  /** onInterstitialAdLoadFailed(error). */
  void c(b error);

  /** onInterstitialAdShowFailed(error). */
  void d(b error);
}
