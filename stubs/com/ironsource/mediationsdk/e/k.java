package com.ironsource.mediationsdk.e;

/** Stand-in for the ad SDK's Placement under the obfuscated name the app uses; only a callback parameter type, never created. */
public final class k {
}
