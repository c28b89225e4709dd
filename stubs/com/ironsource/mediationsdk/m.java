package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import com.ironsource.mediationsdk.f.ab;

/**
 * Stand-in for the ad SDK's static facade (IronSource) under the obfuscated name the app calls. It
 * serves no ads: no ad is ever ready, show calls do nothing, listeners are stored but never called,
 * and the advertiser id is empty, so the app's no-ad paths run.
 */
public final class m {

  private static ab rewardedVideoListener;
  private static com.ironsource.mediationsdk.f.m interstitialListener;

  private m() {
  }

  /** init(activity, appKey): nothing to start. */
  public static void a(Activity activity, String appKey) {
  }

  /** onResume(activity). */
  public static void a(Activity activity) {
  }

  /** onPause(activity). */
  public static void b(Activity activity) {
  }

  /** getAdvertiserId(context): always empty. */
  public static String a(Context context) {
    return "";
  }

  /** shouldTrackNetworkState(context, track). */
  public static void a(Context context, boolean track) {
  }

  /** setAdaptersDebug(enabled). */
  public static void a(boolean enabled) {
  }

  /** setUserId(userId). */
  public static void a(String userId) {
  }

  /** setRewardedVideoListener(listener): stored, never called. */
  public static void a(ab listener) {
    rewardedVideoListener = listener;
  }

  /** setInterstitialListener(listener): stored, never called. */
  public static void a(com.ironsource.mediationsdk.f.m listener) {
    interstitialListener = listener;
  }

  /** isRewardedVideoAvailable(): never. */
  public static boolean e() {
    return false;
  }

  /** showRewardedVideo(): there is none to show. */
  public static void d() {
  }

  /** loadInterstitial(): nothing is loaded. */
  public static void g() {
  }

  /** isInterstitialReady(): never. */
  public static boolean i() {
    return false;
  }

  /** showInterstitial(): there is none to show. */
  public static void h() {
  }
}
