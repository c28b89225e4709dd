package com.ironsource.mediationsdk.model;

/** Stand-in for the ad SDK's Placement; only a callback parameter type, never created. */
public final class Placement {
}
