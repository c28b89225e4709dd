package com.ironsource.mediationsdk.f;

import com.ironsource.mediationsdk.d.b;
import com.ironsource.mediationsdk.e.k;

/** Stand-in for the ad SDK's RewardedVideoListener under the obfuscated name the app implements; the stand-in SDK never calls it. */
public interface ab {
  /** onRewardedVideoAdOpened (the app counts a play). */
  void c();

  /** onRewardedVideoAdClosed (the app hands out a pending reward). */
  void d();

  /** onRewardedVideoAvailabilityChanged(available). */
  void b(boolean available);

  /** onRewardedVideoAdStarted. */
  void e();

  /** onRewardedVideoAdEnded. */
  void f();

  /** onRewardedVideoAdRewarded(placement). */
  void a(k placement);

  /** onRewardedVideoAdShowFailed(error). */
  void a_(b error);

  /** onRewardedVideoAdClicked(placement). */
  void b(k placement);
}
