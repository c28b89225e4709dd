package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Stand-in for the ad SDK's static facade. It serves no ads: no ad is ever ready, show calls do
 * nothing, listeners are stored but never called, and the advertiser id is empty, so the app's
 * no-ad paths run.
 */
public final class IronSource {

  private static RewardedVideoListener rewardedVideoListener;
  private static InterstitialListener interstitialListener;

  private IronSource() {
  }

  /** Nothing to start. */
  public static void init(Activity activity, String appKey) {
  }

  public static void onResume(Activity activity) {
  }

  public static void onPause(Activity activity) {
  }

  /** Always empty. */
  public static String getAdvertiserId(Context context) {
    return "";
  }

  public static void shouldTrackNetworkState(Context context, boolean track) {
  }

  public static void setAdaptersDebug(boolean enabled) {
  }

  public static void setUserId(String userId) {
  }

  /** Stored, never called. */
  public static void setRewardedVideoListener(RewardedVideoListener listener) {
    rewardedVideoListener = listener;
  }

  /** Stored, never called. */
  public static void setInterstitialListener(InterstitialListener listener) {
    interstitialListener = listener;
  }

  /** Never. */
  public static boolean isRewardedVideoAvailable() {
    return false;
  }

  /** There is none to show. */
  public static void showRewardedVideo() {
  }

  /** Nothing is loaded. */
  public static void loadInterstitial() {
  }

  /** Never. */
  public static boolean isInterstitialReady() {
    return false;
  }

  /** There is none to show. */
  public static void showInterstitial() {
  }
}
