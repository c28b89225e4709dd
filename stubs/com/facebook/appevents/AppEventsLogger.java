package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK's AppEventsLogger under the obfuscated member names the app calls: logs only. */
public class AppEventsLogger {

  private static final String TAG = "AppEventsLogger";

  private AppEventsLogger() {
  }

  /** newLogger(context). */
  public static AppEventsLogger c(Context context) {
    return new AppEventsLogger();
  }

  /** logEvent(eventName). */
  public void a(String eventName) {
    Log.d(TAG, eventName);
  }
}
