/*
 * Only logs names; Facebook's SDK uploads events.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK's AppEventsLogger logs only. */
public class AppEventsLogger {

  private static final String TAG = "AppEventsLogger";

  private AppEventsLogger() {
  }

  public static AppEventsLogger newLogger(Context context) {
    return new AppEventsLogger();
  }

  public void logEvent(String eventName) {
    Log.d(TAG, eventName);
  }
}
