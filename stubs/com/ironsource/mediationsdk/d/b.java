package com.ironsource.mediationsdk.d;

/** Stand-in for the ad SDK's IronSourceError under the obfuscated name the app uses; only a callback parameter type, never created. */
public final class b {
}
