package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/** Stand-in for the ad SDK's InterstitialListener; the stand-in SDK never calls it. */
public interface InterstitialListener {
  void onInterstitialAdReady();

  void onInterstitialAdOpened();

  void onInterstitialAdShowSucceeded();

  void onInterstitialAdClosed();

  void onInterstitialAdClicked();

  void onInterstitialAdLoadFailed(IronSourceError error);

  void onInterstitialAdShowFailed(IronSourceError error);
}
