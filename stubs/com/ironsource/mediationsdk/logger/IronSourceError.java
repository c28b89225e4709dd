package com.ironsource.mediationsdk.logger;

/** Stand-in for the ad SDK's IronSourceError; only a callback parameter type, never created. */
public final class IronSourceError {
}
