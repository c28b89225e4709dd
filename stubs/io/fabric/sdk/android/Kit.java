package io.fabric.sdk.android;

/** Stand-in for Fabric's Kit, the type of what Fabric.with(...) takes; the app only passes a Crashlytics. */
public abstract class Kit {
}
